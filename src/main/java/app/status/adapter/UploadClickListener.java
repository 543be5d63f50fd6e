/*
 * Turns a tap on an upload option into an onUpload call carrying that option's type, looked up by
 * the position captured when the row was bound.
 */
package app.status.adapter;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final UploadStatusAdapter adapter;
    final int position;

    UploadClickListener(UploadStatusAdapter uploadStatusAdapter, int i) {
        this.adapter = uploadStatusAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onUpload(this.adapter.items.get(this.position).getType());
    }
}
