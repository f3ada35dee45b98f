package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lemon.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of the chat's attach button: send a location, a camera photo or a gallery image.
 * The choice goes to the AttachmentsListener; the listener dismisses the sheet.
 */
class AttachmentsDialogFragment : BottomSheetDialogFragment() {

    interface AttachmentsListener {
        fun onLocationClick()
        fun onCameraClick()
        fun onGalleryClick()
    }

    private var listener: AttachmentsListener? = null

    fun setAttachmentsListener(listener: AttachmentsListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_chat_attachments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.locationOption).setOnClickListener { listener?.onLocationClick() }
        view.findViewById<View>(R.id.cameraOption).setOnClickListener { listener?.onCameraClick() }
        view.findViewById<View>(R.id.galleryOption).setOnClickListener { listener?.onGalleryClick() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AttachmentsDialogFragment = AttachmentsDialogFragment()
    }
}
