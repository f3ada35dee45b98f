package comment;

import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity;

import dagger.MembersInjector;

public final class AddNewCommentActivityInjector {
    public static void injectSession(AddNewCommentActivity instance, CommentPresenter session) {
        // The argument is the CommentPresenter and goes into the presenter field.
        instance.presenter = session;
    }
}
