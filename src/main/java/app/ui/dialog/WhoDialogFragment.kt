package app.ui.dialog

import androidx.fragment.app.DialogFragment
import app.bottomsheet.WhatsAppChatBottomSheet

/** The WHO health alert: the sheet that starts the WHO WhatsApp chat. */
class WhoDialogFragment {
    fun newInstance(): DialogFragment = WhatsAppChatBottomSheet()
}
