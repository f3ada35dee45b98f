package comment;

import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity;

import dagger.MembersInjector;

public final class AddNewCommentActivityInjector {
    public static void injectSession(AddNewCommentActivity instance, AddNewCommentPresenter session) {
        // The argument is an AddNewCommentPresenter and goes into the presenter field.
        instance.presenter = session;
    }
}
