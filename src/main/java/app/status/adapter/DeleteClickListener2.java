package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

import c.d.b.e.f.b_2;

/**
 * Delete button on a comment row. A confirmation dialog appears before any request is sent.
 */
class DeleteClickListener2 implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    final int position;

    DeleteClickListener2(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder, int i) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.holder.deleteView.startAnimation(this.adapter.fadeAnimation);
        b_2 materialAlertDialogBuilder = new b_2(this.adapter.activity, R.style.DialogTitleTextStyle);
        materialAlertDialogBuilder.a_6(this.adapter.activity.getResources().getString(R.string.delete_comment));
        materialAlertDialogBuilder.a_8(false);
        // Both dialog listeners receive this object so they can reach the adapter and the captured
        // position.
        materialAlertDialogBuilder.b_5(this.adapter.activity.getResources().getString(R.string.delete), new DeleteConfirmListener(this));
        materialAlertDialogBuilder.a_7(this.adapter.activity.getResources().getString(R.string.cancel_dialog), new DialogCancelListener(this));
        materialAlertDialogBuilder.a().show();
    }
}
