/*
 * Confirms a comment delete. It reads the row's ids from the adapter's list at the moment of the
 * click and asks the adapter to delete that comment.
 */
package app.status.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener3 deleteClickListener1;

    DeleteConfirmListener2(DeleteClickListener3 deleteClickListener) {
        this.deleteClickListener1 = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentsAdapter commentsAdapter = this.deleteClickListener1.adapter;
        // The post id, status type and comment id all come from the item now at the stored
        // position. The position is passed on so the response handler can remove that index.
        commentsAdapter.deleteComment(commentsAdapter.items.get(this.deleteClickListener1.position).getPostId(), this.deleteClickListener1.adapter.items.get(this.deleteClickListener1.position).getStatusType(), this.deleteClickListener1.adapter.items.get(this.deleteClickListener1.position).getCommentId(), this.deleteClickListener1.position);
    }
}
