/*
 * Bottom sheet that lets the user pick the app language from Roman Urdu, Sindhi and Pashto.
 * Creating the view inflates a data-bound layout, checks the radio button that matches the stored
 * locale, and wires up the select button. Pressing select turns the checked button into a language
 * code, saves the locale and the language's display name, and relaunches the app at the login
 * screen. The factory puts two string arguments in a bundle, and onCreate reads them back.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.example.core.common.DevicePreferences
import com.example.core.common.LocaleManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.norvovio.live.neir.activities.login.LoginActivity
import org.norvovio.live.neir.common.Constants

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentSelectLanguageBinding

/**
 * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SelectLanguageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectLanguageFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootView: FragmentSelectLanguageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView =  DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_language,
            container,
            false
        )
        // Must run after rootView is assigned, since both setup steps go through the binding.
        loadViews()

        return rootView.root
    }

    private fun loadViews() {
        setDefaultLanguage()
        setListner()
    }

    private fun setDefaultLanguage() {
        val manager = LocaleManager(requireContext())
        manager.getLanguage()
        val lang = manager.language
        // "en" and any unknown or missing code both fall back to Roman Urdu, so one button is
        // always checked when the sheet opens.
        when(lang) {
            "en" -> {
                rootView.rdgLanguages.check(R.id.rb_roman_urdu)
            }
            "sd" -> {
                rootView.rdgLanguages.check(R.id.rb_sindhi)
            }
            "ps" -> {
                rootView.rdgLanguages.check(R.id.rb_pashto)
            }
            else -> {
                rootView.rdgLanguages.check(R.id.rb_roman_urdu)
            }
        }
    }

    private fun setListner() {
        // Safe call because the binding exposes this button as nullable; if it is null, no click
        // listener is attached.
        rootView.btnSelect?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the select button reacts; any other view id, or a null view, falls through without
        // effect.
        when(v?.id) {
            R.id.btnSelect -> changeLocale(rootView.rdgLanguages.checkedRadioButtonId)
        }
    }

    /**
     * Takes the checked radio button id. If no button is checked, the id matches no branch and
     * nothing is saved or restarted.
     */
    private fun changeLocale(language: Int) {
        when(language) {
            R.id.rb_pashto -> setNewLocale(Constants.LANGUAGE_PS, getString(R.string.pashto))
            R.id.rb_roman_urdu -> setNewLocale(Constants.LANGUAGE_ENG, getString(R.string.roman_urdu))
            R.id.rb_sindhi -> setNewLocale(Constants.LANGUAGE_SD, getString(R.string.sindhi))
        }

    }

    /**
     * Applies the new locale to the activity, then stores the readable language name under the
     * languages preference key. The return value is always true.
     */
    private fun setNewLocale(languageCode: String, languageName: String): Boolean {
        val manager = LocaleManager(requireActivity())
        manager.setNewLocale(requireActivity(), languageCode)
        DevicePreferences.putString(getString(com.example.core.R.string.pref_languages), languageName)
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        // Closes this activity and the ones below it in the task, so after the switch only the
        // newly started login screen remains and is drawn in the new language.
        requireActivity().finishAffinity()
        startActivity(intent)
        return true
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SelectLanguageFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SelectLanguageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
