package com.britezo.android.vertical_5juntiquan.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnChangedListener;

/**
 * 设置页的开关：点击或设置成另一状态时回调，设置成同一状态不回调
 */
@RunWith(RobolectricTestRunner.class)
public class SlipButtonTest {

    @Test
    public void changesCallBackOnlyWhenTheStateChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layer_user_center);
        final SlipButton button = (SlipButton) activity.findViewById(R.id.sv_auto_rotate_screen);
        final List<Boolean> changes = new ArrayList<Boolean>();
        // Set before the listener is attached, so this initial state is not reported.
        button.setChecked(true);
        button.setOnChangedListener(new OnChangedListener() {
            @Override
            public void onSwitchChanged(View view, boolean checked) {
                assertEquals(button, view);
                changes.add(checked);
            }
        });

        // Already checked, so no callback.
        button.setChecked(true);
        button.performClick();
        button.setChecked(true);
        // The click flips to false and setChecked(true) flips back. Both report the button as the
        // view.
        assertEquals("[false, true]", changes.toString());
    }
}
