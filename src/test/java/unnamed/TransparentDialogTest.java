package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 自定义对话框：按 CustomDialogBuilder 的方式把 dialog_custom 放进 TransparentDialog 并显示
 */
@RunWith(RobolectricTestRunner.class)
public class TransparentDialogTest {

    @Test
    public void showsCustomDialogLayoutWithTheViewsTheBuilderBinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransparentDialog dialog = new TransparentDialog(activity, R.style.dialog_force_recomm);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.title) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.message) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.btn_left) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.btn_right) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.dialog_icon) instanceof ImageView);
        assertTrue(dialog.findViewById(R.id.dialog_bg) instanceof ImageView);
        assertTrue(dialog.findViewById(R.id.content) instanceof LinearLayout);
    }
}
