/*
 * Handles a tap on a comment's delete button. It plays the adapter's animation on the button and
 * opens a confirmation dialog whose two buttons get listeners holding this object. Through it they
 * reach the adapter and the stored row position.
 */
package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

class DeleteClickListener3 implements View.OnClickListener {
    final CommentsAdapter.CommentsViewHolder commentsViewHolder;
    final int position;
    final CommentsAdapter adapter;
    DeleteClickListener3(CommentsAdapter commentsAdapter, CommentsAdapter.CommentsViewHolder commentsViewHolder, int position) {
        this.adapter = commentsAdapter;
        this.commentsViewHolder = commentsViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        commentsViewHolder.deleteButton.startAnimation(adapter.animation);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.activity, R.style.DialogTitleTextStyle);
        builder.setTitle(adapter.activity.getResources().getString(R.string.delete_comment));
        // The dialog cannot be dismissed by back or an outside touch, so it closes only through
        // Delete or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(adapter.activity.getResources().getString(R.string.delete), new DeleteConfirmListener2(this));
        builder.setNegativeButton(adapter.activity.getResources().getString(R.string.cancel_dialog), new CancelDialogListener2(this));
        builder.create().show();
    }
}
