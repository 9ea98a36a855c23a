/*
 * Shows a list of AppInfo entries, each row built fresh with the entry's icon and label, while
 * item storage and counting come from ItemListAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.AppInfo;

public class AppListAdapter extends ItemListAdapter<AppInfo> {

	public AppListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is never reused, so each visible row
		// costs a full inflate and two lookups.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_apps, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);
		iconView.setImageDrawable(items.get(position).icon);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		nameView.setText(items.get(position).label);
		return view;
	}
}
