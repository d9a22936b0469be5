package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.lansaza.active.MainApplication;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperActivityTest {

    /** GpsHelpActivity as the app builds it, noting the component it is given and the events it hears. */
    public static class ListeningGpsHelpActivity extends GpsHelpActivity {
        AppComponent component;
        final List<Integer> events = new ArrayList<>();

        @Override
        public void setupActivityComponent(AppComponent appComponent) {
            component = appComponent;
        }

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            events.add(event.getEventCode());
        }
    }

    @Test
    public void screenIsSetUpByTheFrameworkAndHearsEvents() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, MainApplication.getContext());

        ActivityController<ListeningGpsHelpActivity> listening = Robolectric.buildActivity(ListeningGpsHelpActivity.class).setup();
        ActivityController<GpsHelpActivity> help = Robolectric.buildActivity(GpsHelpActivity.class).setup();
        try {
            assertSame(ArmsUtils.obtainAppComponentFromContext(app), listening.get().component);
            assertEquals(app.getString(R.string.google_gps_help_text1), help.get().gpsHelpText1.getText().toString());
            // Each GpsHelpActivity posts event 69 in initData: the listening screen hears its own and the second one's.
            assertEquals(Arrays.asList(69, 69), listening.get().events);
        } finally {
            help.destroy();
            listening.destroy();
        }
    }

    @Test
    public void toolbarBackGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("type", "https://privacy.example/app/privacy").putExtra("title", "Privacy");
        ActivityController<BaseWebViewActivity> web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
        try {
            assertFalse(web.get().isFinishing());
            web.get().findViewById(R.id.back).performClick();
            assertTrue(web.get().isFinishing());
        } finally {
            web.destroy();
        }
    }
}
