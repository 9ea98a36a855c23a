/*
 * PlayListActionMenu calls this receiver when its delete or cancel row is tapped.
 */
package unnamed;

public interface ActionMenuCallback {
	void onDelete();
	void onCancel();
	void onRefresh();
}
