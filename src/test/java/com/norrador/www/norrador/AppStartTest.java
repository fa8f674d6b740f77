package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.norrador.www.norrador.ui.activity.base.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationComesUpFromTheManifest() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        assertSame(app, APP.getInstance());
        assertEquals("泊易停", app.getString(R.string.app_name));
    }
}
