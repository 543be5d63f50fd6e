/*
 * Handles a tap on a comment's delete control. It bounces the control with the adapter's animation
 * and opens a confirmation dialog whose positive button leads to DeleteConfirmListener and
 * negative button to DialogCancelListener.
 */
package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

class DeleteClickListener2 implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    /**
     * Position captured when the row was bound; DeleteConfirmListener reads it to find the
     * comment.
     */
    final int position;

    DeleteClickListener2(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder, int i) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.holder.deleteView.startAnimation(this.adapter.bounceAnimation);
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.adapter.activity, R.style.DialogTitleTextStyle);
        materialAlertDialogBuilder.setTitle(this.adapter.activity.getResources().getString(R.string.delete_comment));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setPositiveButton(this.adapter.activity.getResources().getString(R.string.delete), new DeleteConfirmListener(this));
        materialAlertDialogBuilder.setNegativeButton(this.adapter.activity.getResources().getString(R.string.cancel_dialog), new DialogCancelListener(this));
        materialAlertDialogBuilder.create().show();
    }
}
