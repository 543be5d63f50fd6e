/*
 * Runs when the delete button in the confirmation dialog is pressed. It reads the post id, status
 * type and comment id of the comment at the saved position and passes them, with that position, to
 * CommentAdapter.deleteComment.
 */
package app.status.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 clickListener;
    
    DeleteConfirmListener(DeleteClickListener2 deleteClickListener) {
        this.clickListener = deleteClickListener;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final CommentAdapter adapter = this.clickListener.adapter;
        adapter.deleteComment(adapter.comments.get(this.clickListener.position).getPostId(), this.clickListener.adapter.comments.get(this.clickListener.position).getStatusType(), this.clickListener.adapter.comments.get(this.clickListener.position).getCommentId(), this.clickListener.position);
    }
}
