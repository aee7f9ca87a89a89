package ih

import androidx.fragment.app.Fragment

/** Base of the app's fragments (the Hilt_* fragments extend it). */
abstract class BaseFragment : Fragment()
