/*
 * Callbacks a photo screen raises for select, remove, add and back actions.
 */
package app.photos

interface PhotoActionListener {
    fun onPhotoSelected(position: Int)
    fun onPhotoRemoved(position: Int)
    fun onAddPhotoClicked()
    fun onBackClicked()
}
