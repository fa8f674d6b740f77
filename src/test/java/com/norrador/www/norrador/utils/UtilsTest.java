/*
 * Tests LoginUtil's saved user, DateUtils' formats and day counts, and MyUtils' phone check.
 * restart mimics a new process: it resets LoginUtil's cached statics and reopens the preferences
 * through SPUtils. A user saved before restart must come back from storage, and after
 * saveUserInfo(null) and another restart, getUserInfo must give null.
 */
package com.norrador.www.norrador.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrador.www.norrador.model.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    // what a new process starts with: LoginUtil's statics gone, the preferences opened again (APP.onCreate)
    private static void restart() throws Exception {
        // Setting null works only on reference fields, so a non-final primitive static in
        // LoginUtil would make restart throw IllegalArgumentException.
        for (Field f : LoginUtil.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        SPUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedUserComesBackAfterRestartAndLogoutForgetsIt() throws Exception {
        // Relies on the store being empty when the test starts.
        assertNull(LoginUtil.getinit().getUserInfo());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(7);
        user.setToken("tok");
        user.setUserPhone("13800138000");
        user.setIs_deposit(1);
        LoginUtil.getinit().saveUserInfo(user);

        restart();
        UserInfoBean back = LoginUtil.getinit().getUserInfo();
        assertEquals(7, back.getUser_id());
        assertEquals("tok", back.getToken());
        assertEquals("13800138000", back.getUserPhone());
        assertEquals(1, back.getIs_deposit());

        LoginUtil.getinit().saveUserInfo(null);
        restart();
        assertNull(LoginUtil.getinit().getUserInfo());
    }

    @Test
    public void datesAreInTheFormsTheScreensCut() {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the expected texts hold in whatever
        // zone DateUtils formats in. DateUtils takes epoch seconds as a string, hence the division
        // by 1000.
        c.set(2024, Calendar.MARCH, 5, 8, 30, 0);
        String seconds = String.valueOf(c.getTimeInMillis() / 1000);
        // substring(5) drops the first five characters and compares only the rest.
        assertEquals("03-05 08:30", DateUtils.timet(seconds).substring(5));
        assertEquals("2024-03-05", DateUtils.timesTwo(seconds));
        // both days counted: a coupon that ends today has 1 day left
        assertEquals(1, DateUtils.getGapDays(DateUtils.timesTwo(seconds), DateUtils.timesTwo(seconds)));
        // Both ends are counted: 28 February, 29 February (2024 is a leap year) and 1 March give
        // 3.
        assertEquals(3, DateUtils.getGapDays("2024-02-28", "2024-03-01"));
        assertEquals(8, DateUtils.getCalendarTime("08:30").get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.MARCH, DateUtils.getCalendarDate("2024-03-05").get(Calendar.MONTH));
    }

    @Test
    public void phoneNumbers() {
        // Valid: 11 digits starting with 13 or 19. Invalid: 10 or 12 digits, a second digit of 2,
        // a first digit of 2, and a non-digit.
        assertTrue(MyUtils.checkMobileNumber("13800138000"));
        assertTrue(MyUtils.checkMobileNumber("19912345678"));
        assertFalse(MyUtils.checkMobileNumber("1380013800"));
        assertFalse(MyUtils.checkMobileNumber("138001380001"));
        assertFalse(MyUtils.checkMobileNumber("12800138000"));
        assertFalse(MyUtils.checkMobileNumber("23800138000"));
        assertFalse(MyUtils.checkMobileNumber("1380013800a"));
    }
}
