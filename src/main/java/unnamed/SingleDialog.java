package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * Both constructors allow closing the dialog by touching outside it.
 */
public class SingleDialog extends Dialog {

    /**
     * Constructor.
     *
     * @param context         the context
     * @param theme           the style for the Dialog, see Dialog for details.
     */
    public SingleDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }

    public SingleDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Runs on every show. An empty BitmapDrawable draws nothing, so the themed window
        // background is not shown behind the layout.
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        super.show();
    }
}
