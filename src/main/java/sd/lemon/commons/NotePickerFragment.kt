/*
 * Bottom sheet that lets the user edit a free-text note and returns it through a caller-supplied
 * listener. The factory stores the starting note and an optional hint in the arguments.
 * onViewCreated reads both to fill the hint label and the text field, then wires submit and
 * cancel, and both close the sheet.
 */
package sd.lemon.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import app.lemon.R
import app.lemon.ResourceIds

/**
 * [BottomSheetDialogFragment] subclass to get note
 */
class NotePickerFragment : BottomSheetDialogFragment() {

    /**
     * A no-op by default, so submitting before setOnSubmitNoteListener only dismisses the sheet.
     */
    private var onSubmitNoteListener: ((String) -> Unit) = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.note_picker_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a hint argument its text is shown. Without one, the label falls back to
        // restaurant_note_desc, a different string from the add_note default given to getString.
        if (this.arguments != null && this.arguments?.containsKey(EXTRA_HINT) == true) {
            requireView().findViewById<TextView>(ResourceIds.hintTextView).text = this.arguments?.getString(EXTRA_HINT, getString(R.string.add_note))
        } else {
            requireView().findViewById<TextView>(ResourceIds.hintTextView).setText(R.string.restaurant_note_desc)
        }
        // getInstance always stores EXTRA_NOTE, even as null, so the key is present and submit is
        // wired. A null note leaves the field empty.
        if (this.arguments != null && this.arguments?.containsKey(EXTRA_NOTE) == true) {
            val note = this.arguments?.getString(EXTRA_NOTE)
            requireView().findViewById<TextInputEditText>(ResourceIds.noteEditText).setText(note)

            requireView().findViewById<MaterialButton>(ResourceIds.submitButton).setOnClickListener {
                // The field text is passed on as typed and may be empty.
                onSubmitNoteListener.invoke(requireView().findViewById<TextInputEditText>(ResourceIds.noteEditText).text.toString())
                dismiss()
            }
        }
        requireView().findViewById<MaterialButton>(ResourceIds.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    fun setOnSubmitNoteListener(lambda: ((String) -> Unit)) {
        this.onSubmitNoteListener = lambda
    }

    companion object {
        private const val EXTRA_NOTE = "EXTRA_NOTE"
        private const val EXTRA_HINT = "EXTRA_HINT"

        @JvmStatic
        fun getInstance(note: String?, hint: String? = null): NotePickerFragment {
            return NotePickerFragment().apply {
                val args = Bundle().apply {
                    putString(EXTRA_NOTE, note)
                    hint?.let {
                        putString(EXTRA_HINT, hint)
                    }
                }
                arguments = args
            }
        }
    }
}
