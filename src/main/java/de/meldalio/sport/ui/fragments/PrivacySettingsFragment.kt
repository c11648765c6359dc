/*
 * Shows the privacy settings screen as a bottom sheet, with a PDF viewer that can open on top of
 * it as a child fragment. onCreateView builds the view model from three fixed consent sections,
 * and the tablet and first-start flags choose the margins, the toolbar and the motion transition.
 * While the PDF is open, the back and close actions close the PDF first; otherwise they hide the
 * bottom sheet. The state listener hears about the PDF opening and closing and about the sheet
 * closing, and the intro callback hears when the user confirms the intro.
 */
package de.meldalio.sport.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.meldalio.basketball.R
import de.meldalio.sport.ActivityUtils
import de.meldalio.sport.backend.cms.callbacks.PrivacyIntroCallback
import de.meldalio.sport.backend.cms.model.privacy.PrivacySettingsModel
import de.meldalio.sport.backend.cms.model.privacy.PrivacySettingsModel.DetailItem
import de.meldalio.sport.backend.tealium.Tealium
import de.meldalio.sport.backend.tealium.items.ConsentLayerItem
import de.meldalio.sport.databinding.FragmentPrivacySettingsBinding
import de.meldalio.sport.mvp.presenter.PrivacySettingsPresenter
import de.meldalio.sport.mvp.viewmodels.privacy.PrivacySettingsViewModel
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment
import de.meldalio.sport.ui.listeners.IOnPrivacySettingsListener
import de.meldalio.sport.ui.listeners.IOnPrivacySettingsStateListener
import de.meldalio.sport.ui.settings.AppSettings

class PrivacySettingsFragment(private val privacySettingsStateListener: IOnPrivacySettingsStateListener? = null,
                              private val privacyIntroCallback: PrivacyIntroCallback? = null) : TKSToolbarFragment(),
    IOnPrivacySettingsListener {

    /**
     * Cached on first access, so if no context is attached at that moment it stays false for the
     * life of the fragment.
     */
    private val isTablet by lazy {
        context?.resources?.getBoolean(R.bool.telekomIsTablet) ?: false
    }

    /**
     * Read once and cached, unlike getTabletMargin, which reads AppSettings.isFirstStart each time
     * it is called.
     */
    private val isFirstAppStart by lazy {
        AppSettings.isFirstStart
    }

    private lateinit var binding: FragmentPrivacySettingsBinding

    /**
     * Each type maps to its own headline, long text and short text, with shared show more and show
     * less labels.
     */
    private fun getPrivacyDetailItem(type: DetailItem.Type, tabletMargin: Int) = when(type) {
        DetailItem.Type.NEEDED_TOOLS -> with (resources) {
            DetailItem(
                getString(R.string.privacy_settings_needed_tools_headline),
                getString(R.string.privacy_settings_needed_tools_text_long),
                getString(R.string.privacy_settings_needed_tools_text_short),
                getString(R.string.show_more),
                getString(R.string.show_less),
                tabletMargin,
                type
            )
        }
        DetailItem.Type.ANALYTIC_TOOLS -> with (resources) {
            DetailItem(
                getString(R.string.privacy_settings_analytics_tools_headline),
                getString(R.string.privacy_settings_analytics_tools_text_long),
                getString(R.string.privacy_settings_analytics_tools_text_short),
                getString(R.string.show_more),
                getString(R.string.show_less),
                tabletMargin,
                type
            )
        }
        DetailItem.Type.MARKETING_TOOLS -> with (resources) {
            DetailItem(
                getString(R.string.privacy_settings_marketing_tools_headline),
                getString(R.string.privacy_settings_marketing_tools_text_long),
                getString(R.string.privacy_settings_marketing_tools_text_short),
                getString(R.string.show_more),
                getString(R.string.show_less),
                tabletMargin,
                type
            )
        }
    }

    /**
     * Uses 250dp only when the device is a tablet on the first app start, and 50dp in every other
     * case. It returns 0 when no context is attached.
     */
    private fun getTabletMargin() = context?.resources?.run {
        getDimension(when {
            isTablet && AppSettings.isFirstStart     -> R.dimen._250dp
            else                                     -> R.dimen._50dp
        }).toInt()
    } ?: 0

    /**
     * This only starts the viewer's end animation and switches the toolbar back; the child
     * fragment is removed separately in onSubPageClosed.
     */
    fun closePdfView() {
        childFragmentManager.fragments.firstOrNull { it is PdfViewerFragment }?.let {
            (it as PdfViewerFragment).startEndAnimation()
            privacySettingsStateListener?.onPdfStatusChanged(false)
            toggleToolbarSettings(true)
        }
    }

    /**
     * Stays true until the remove transaction from onSubPageClosed has actually run.
     */
    fun isPdfViewActive(): Boolean = childFragmentManager.fragments.any { it is PdfViewerFragment }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends one consent-view tracking event each time the fragment is created.
        Tealium.instance().track(ConsentLayerItem("tsport-app.consent.layer.consent-view"))
    }

    /**
     * This screen uses no presenter.
     */
    override fun returnPresenterImpl(): PrivacySettingsPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val tabletMargin = getTabletMargin()

        // Sections are passed in this order, needed, analytic, marketing, and the fragment is
        // handed over as the model's listener.
        binding = FragmentPrivacySettingsBinding.inflate(inflater).apply {
            viewModel = PrivacySettingsViewModel(
                PrivacySettingsModel(
                    tabletMargin,
                    listOf(
                        getPrivacyDetailItem(DetailItem.Type.NEEDED_TOOLS, tabletMargin),
                        getPrivacyDetailItem(DetailItem.Type.ANALYTIC_TOOLS, tabletMargin),
                        getPrivacyDetailItem(DetailItem.Type.MARKETING_TOOLS, tabletMargin)
                    ),
                    this@PrivacySettingsFragment
                )
            )
        }

        // Tablets after the first start get no toolbar from this fragment.
        if (isFirstAppStart || !isTablet) {
            initToolbar(TKSToolbarFragment.ToolbarLevel.FIRST_LEVEL, binding.toolbarContainer, this)
            binding.toolbarContainer.findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundResource(R.drawable.bg_round_corners_bottom_sheet)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout may have no motion layout, in which case no transition is set.
        binding.motionLayout?.let {
            setTransition(it, when {
                isFirstAppStart -> R.id.transition_page_with_toolbar_tablet
                else            -> R.id.transition_page_without_toolbar_tablet
            }, forceStart = true, forceEnd = isFirstAppStart && isTablet)
        }
    }

    override fun setManualTitle() = resources.getString(R.string.privacy_settings_menu_title)

    /**
     * Back and close act in layers: an open PDF is closed first, and only a second call hides the
     * bottom sheet and reports the settings closed.
     */
    override fun startEndAnimation() {
        when {
            isPdfViewActive() -> closePdfView()
            else              -> {
                context?.let { ActivityUtils.getActivity(it) }?.bottomSheetController?.hide()
                privacySettingsStateListener?.onPrivacySettingsClosed()
            }
        }
    }

    /**
     * Tells the listener a PDF is showing, then switches the toolbar into PDF mode before adding
     * the viewer.
     */
    override fun onOpenPdfBottomSheet() {
        privacySettingsStateListener?.onPdfStatusChanged(true)
        toggleToolbarSettings(hideBackButton = false)

        TelekomFragmentBuilder.createPdfViewFragment(context, subPageMode = true,
            addContraltsScrimColor = true).apply {
            // Lets the viewer report its animations back to this fragment.
            animationListener = this@PrivacySettingsFragment
        }.let {
            childFragmentManager.beginTransaction()
                .add(R.id.pdfContainer, it)
                .commit()
        }
    }

    /**
     * Confirms the intro before the cast to MainActivity, which throws if the context is any other
     * type.
     */
    override fun onPageClose() {
        privacyIntroCallback?.onPrivacyIntroConfirmed()

        (context as MainActivity).closeSubPage()
        // If a PDF is still open this only closes the PDF; otherwise it hides the sheet.
        startEndAnimation()
    }

    // true shows the settings toolbar, false the toolbar of the opened PDF sub page
    private fun toggleToolbarSettings(hideBackButton: Boolean) {
        // Example: the value false makes the back button visible, sets the close button's alpha to
        // 0 so it is invisible but still in the layout, and shows the privacy info title.
        val visibility = when {
            hideBackButton -> View.GONE
            else           -> View.VISIBLE
        }

        val alpha = when {
            hideBackButton -> 1f
            else           -> 0f
        }

        val resId = when {
            hideBackButton -> R.string.privacy_settings_menu_title
            else           -> R.string.privacy_settings_privacy_info
        }

        binding.toolbarContainer.run {
            findViewById<TextView>(R.id.toolbarTitle).setText(resId)
            findViewById<ImageView>(R.id.closeToolbarButton).alpha = alpha
            findViewById<ImageView>(R.id.backToolbarButton).visibility = visibility
        }
    }

    /**
     * Removes only the first PDF viewer found and does nothing if none is present.
     */
    override fun onSubPageClosed() {
        childFragmentManager.fragments.firstOrNull { it is PdfViewerFragment }?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }
}
