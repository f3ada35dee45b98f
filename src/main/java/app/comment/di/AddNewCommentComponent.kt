/*
 * Declares a PerActivity-scoped injector that fills AddNewCommentActivity's fields and returns it.
 */
package app.comment.di

import sd.lemon.app.di.PerActivity
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity

@PerActivity
interface  AddNewCommentComponent{
    fun inject(activity: AddNewCommentActivity) : AddNewCommentActivity
}
