/*
 * Shows push notification settings as a list of channels and lets the user open nested pages for a
 * channel's options, with up to three layers of this same fragment stacked on one another. Each
 * page reads its layer, title, onboarding flags and optional sub channels from its arguments,
 * builds feed URLs, and binds the loaded items to the adapter in dataLoaded. A channel click
 * creates the next-layer fragment and links it back to this one through animation, switch and
 * click listeners, so back presses, closings and switch changes travel between parent and child.
 * On tablets a second-layer page sits in this page's own child container; otherwise new pages go
 * through the activity navigator. MotionLayout transitions open and close pages, and isPageClosing
 * tells the transition listener whether a finished transition should close the page.
 */
package de.meldalio.sport.ui.fragments.servicecenter

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pushwoosh.Pushwoosh
import de.meldalio.basketball.R
import de.meldalio.remoteconfig.config.provider.ConfigProvider
import de.meldalio.remoteconfig.tokengenerator.TokenGenerator
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.backend.appconfig.AppConfigTexts
import de.meldalio.sport.backend.appconfig.c.AppConfigKeys
import de.meldalio.sport.backend.cms.CmsEndpoints
import de.meldalio.sport.backend.manual.model.PushChannel
import de.meldalio.sport.backend.manual.model.PushChannelTitle
import de.meldalio.sport.backend.manual.model.PushSubChannel
import de.meldalio.sport.databinding.PushNotificationSettingsBinding
import de.meldalio.sport.mvp.presenter.BasePresenter
import de.meldalio.sport.mvp.presenter.PushNotificationsPresenter
import de.meldalio.sport.mvp.viewmodels.pushnotifications.PushNotificationItem
import de.meldalio.sport.mvp.views.PushNotificationsView
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.adapters.recyclerview.PushNotificationsAdapter
import de.meldalio.sport.ui.fragments.TelekomFragmentBuilder
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment.ToolbarLevel
import de.meldalio.sport.ui.listeners.IChangePushChannelLayoutListener
import de.meldalio.sport.ui.listeners.IOnPushNotificationChannelClickListener
import de.meldalio.sport.ui.listeners.IOnPushNotificationSwitchChangedListener
import de.meldalio.sport.ui.listeners.IOnRegisterPushChannelListener
import de.meldalio.sport.ui.listeners.TopSubPageAnimationListener
import de.meldalio.sport.ui.pushnotifications.OverviewItem
import de.meldalio.sport.ui.pushnotifications.PushNotificationManager
import de.meldalio.sport.ui.util.DeviceUtils
import de.meldalio.sport.ui.util.Logger
import de.meldalio.sport.ui.util.pref.PrefUtils
import de.meldalio.sport.ui.viewholders.pushnotifications.PushChannelViewHolder

@StabilityInferred(parameters = 0)
class PushNotificationSettingsFragment :
    TKSToolbarFragment(),
    PushNotificationsView,
    IOnRegisterPushChannelListener,
    IOnPushNotificationChannelClickListener,
    IOnPushNotificationSwitchChangedListener {
    private lateinit var binding: PushNotificationSettingsBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PushNotificationsAdapter
    private var isTablet = false
    private var toolbarLevel: ToolbarLevel? = null
    /**
     * Null until dataLoaded runs; channel clicks read it through orEmpty, so a click before data
     * arrives sets no title.
     */
    private var items: List<PushNotificationItem>? = null
    var showOnBoardingButton: Boolean = false
    var isOnBoarding: Boolean = false
    private var onPushNotificationSwitchChangedListener: IOnPushNotificationSwitchChangedListener? =
        null
    private var subPageAnimationListener: TopSubPageAnimationListener? = null
    private var parentAnimationListener: TopSubPageAnimationListener? = null
    private var parentPushNotificationChannelClickListener: IOnPushNotificationChannelClickListener? =
        null
    /**
     * Filled only on the first layer, with one entry per PushChannel; view holders later attach
     * their layout listener to the matching entry by channel id.
     */
    private var overviewItems: MutableList<OverviewItem> = ArrayList()
    private val encryptionSharedPref = TKSApplication.getAppComponent().encryptedPrefs
    /**
     * Compared against the LAYER_ constants throughout; a missing argument leaves the page on the
     * first layer.
     */
    private var layer: String = LAYER_FIRST
    /**
     * Channel id that is highlighted on a first-layer tablet page, kept so the highlight can be
     * put back after a child page closes.
     */
    private var activeItem: String = ""
    private var channelTitle: String = ""
    /**
     * Key in the encrypted preferences that marks the one-time resend of Pushwoosh tags as done.
     */
    private val channelsAreMigrated = "pw_channels_are_migrated"

    /**
     * Set only by startEndAnimation; the transition listener then hides the overlay when a
     * transition starts and calls closePage when it completes.
     */
    private var isPageClosing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs until one tag fetch succeeds: the flag is written only inside the success branch,
        // so a failed fetch is tried again the next time the fragment is created.
        if (!PrefUtils.getBoolean(encryptionSharedPref, channelsAreMigrated, false)) {
            Pushwoosh.getInstance().getTags { result ->
                if (result.isSuccess) {
                    encryptionSharedPref.setValue<Any>(channelsAreMigrated, true)
                    val tags = result.data
                    PushNotificationManager.getInstance().sendTags(tags)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The base class inflates the layout from getFragmentLayout, and this binds to that view;
        // both non-null assertions depend on that inflation.
        binding = DataBindingUtil.bind(view!!)!!
        isTablet = DeviceUtils.isTablet(context)
        arguments?.let {
            isOnBoarding = it.getBoolean("extra_onboarding", false)
            showOnBoardingButton = it.getBoolean("extra_onboarding_button", false)
            layer =
                it.getString("extra_push_layer", LAYER_FIRST)
            channelTitle =
                it.getString(
                    "extra_push_channel_title",
                    resources.getString(R.string.push_onboarding_settings_menu_title)
                )

            // On a tablet a second-layer page sits beside its parent in the parent's container, so
            // toolbarLevel stays null here.
            if (isTablet && layer == LAYER_SECOND) {
                // the second layer on tablets gets no toolbar of its own
            } else {
                toolbarLevel =
                    ToolbarLevel
                        .getToolbarLevel(
                            it.getInt("extra_push_notification_level")
                        )
                // A missing or zero level argument maps through getToolbarLevel to null or
                // NON_LEVEL, and either one falls back to the first level.
                if (toolbarLevel == null || toolbarLevel == ToolbarLevel.NON_LEVEL) {
                    toolbarLevel = ToolbarLevel.FIRST_LEVEL
                }
                initToolbar(toolbarLevel!!, binding.toolbarContainer!!, this)
            }
        }
        adapter = PushNotificationsAdapter(0)
        // The tablet recycler exists only in the tablet layout; a second-layer page on a tablet
        // swaps to it and hides the phone list and the divider.
        if (binding.recyclerViewTablet != null && isTablet && layer == LAYER_SECOND) {
            binding.recyclerView.visibility = View.GONE
            if (binding.tabletDivider != null) binding.tabletDivider!!.visibility = View.GONE
            binding.recyclerViewTablet!!.visibility = View.VISIBLE
            recyclerView = binding.recyclerViewTablet!!
        } else {
            recyclerView = binding.recyclerView
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        if (isOnBoarding) {
            binding.overlayView?.visibility = View.VISIBLE

            // A second-layer page on a tablet does not set up the onboarding button; every other
            // onboarding page sets its text from the app config and makes a click go home.
            if (!isTablet || layer != LAYER_SECOND) {
                binding.onboardingButton.setText(
                    AppConfigTexts.x(
                        AppConfigKeys.ONBOARDING_TEXT
                    )
                )
                binding.onboardingButton.setOnClickListener { v: View? ->
                    val mainActivity = context as MainActivity?
                    mainActivity!!.openHome()
                }
            }
            // Leaves room below the last row for the onboarding button: 80 dp turned into pixels,
            // e.g. a density of 2.0 gives 160 px.
            recyclerView.setPadding(
                0,
                0,
                0,
                resources.displayMetrics.density.times(80).toInt()
            )
        } else {
            // The close-on-complete listener is installed only outside onboarding; onboarding
            // pages close through their parent listener or MainActivity.openHome.
            setAnimationListener()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An onboarding page that already shows the button runs the pop-in transition; pages
        // outside onboarding hide the button's MotionLayout.
        if (isOnBoarding && showOnBoardingButton) setOnBoardingButtonActive() else if (!isOnBoarding) binding.motionLayoutOnboardingButton!!.visibility =
            View.GONE

        val bundle = arguments
        // Sub-channel pages get their rows from the parcelled list in the arguments and hand them
        // to the presenter together with the logo path, which defaults to an empty string.
        if (bundle != null && bundle.containsKey("extra_pushsubchannels")) {
            val pushChannelList = ArrayList<PushSubChannel>()
            val paracelableList =
                bundle.getParcelableArrayList<Parcelable>("extra_pushsubchannels")
            if (paracelableList != null) for (model in paracelableList) pushChannelList.add(model as PushSubChannel)
            (presenter as PushNotificationsPresenter).loadFeed(
                bundle.getString(
                    "extra_logo",
                    ""
                ), pushChannelList
            )
        }
        // On tablets, pages below the first layer drop the divider and make the list fill the
        // whole container.
        if (isTablet && layer != LAYER_FIRST) {
            if (binding.tabletDivider != null) {
                binding.tabletDivider!!.visibility = View.GONE
                recyclerView.layoutParams =
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
            }
        }
        // Runs the opening transition before the base class finishes its own view setup.
        startStartAnimation()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setAnimationListener() {
        binding.motionLayout!!.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                if (isPageClosing) {
                    binding.overlayView?.visibility = View.GONE
                }
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                i: Int,
                i1: Int,
                v: Float
            ) {
            }

            // When the page is not closing, a finished transition shows the overlay again.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, i: Int) {
                if (isPageClosing) {
                    closePage()
                } else {
                    binding.overlayView?.visibility = View.VISIBLE
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                i: Int,
                b: Boolean,
                v: Float
            ) {
            }
        })
    }

    /**
     * Transition choice, traced: a phone always uses the toolbar transition; a tablet outside
     * onboarding uses the no-toolbar transition only on the second layer; a tablet in onboarding
     * uses the toolbar transition only on the first and third layers, e.g. second layer in
     * onboarding on a tablet gives transition_page_without_toolbar_tablet.
     */
    private fun startStartAnimation() {
        setTransition(
            binding.motionLayout,
            if (isOnBoarding) {
                if (isTablet) {
                    if (layer == LAYER_FIRST || layer == LAYER_THREE)
                        R.id.transition_page_with_toolbar_tablet
                    else
                        R.id.transition_page_without_toolbar_tablet
                } else {
                    R.id.transition_page_with_toolbar
                }
            } else {
                if (isTablet) {
                    if (layer == LAYER_SECOND)
                        R.id.transition_page_without_toolbar_tablet
                    else
                        R.id.transition_page_with_toolbar_tablet
                } else {
                    R.id.transition_page_with_toolbar
                }
            },
            true,
            isOnBoarding
        )
    }

    /**
     * In onboarding the parent page, or else MainActivity.openHome, handles the close and this
     * page runs no transition; in every other case isPageClosing is set before the transition
     * starts, so the listener calls closePage when it completes.
     */
    override fun startEndAnimation() {
        var closedByListener = false
        if (isOnBoarding) {
            val parentListener = parentAnimationListener
            if (parentListener != null) {
                parentListener.onSubPageClosed()
                closedByListener = true
            } else {
                val mainActivity = context as? MainActivity
                if (mainActivity != null) {
                    mainActivity.openHome()
                    closedByListener = true
                }
            }
        }
        if (!closedByListener) {
            isPageClosing = true
            // Tells the parent page as the close starts, so it can refresh its list and play its
            // own return transition.
            parentAnimationListener?.onSubPageClosed()
            setTransition(
                binding.motionLayout,
                if (isTablet) R.id.transition_page_with_toolbar_tablet else R.id.transition_page_with_toolbar,
                false
            )
        }
    }

    /**
     * The first call after showOnBoardingButton was false sets it to true and runs the fade-in;
     * every later call runs the pop-in, e.g. the first switch change in onboarding fades the
     * button in and the next ones pop it.
     */
    private fun setOnBoardingButtonActive() {
        if (!showOnBoardingButton) {
            showOnBoardingButton = true
            setTransition(
                binding.motionLayoutOnboardingButton,
                if (isTablet) R.id.transition_onboading_button_fade_in_tablet else R.id.transition_onboading_button_fade_in
            )
        } else setTransition(
            binding.motionLayoutOnboardingButton,
            if (isTablet) R.id.transition_onboading_button_pop_in_tablet else R.id.transition_onboading_button_pop_in
        )
    }

    /**
     * Links both ways: the child keeps the parent for closing notices, and the parent keeps the
     * child as its sub page so its back handling reaches the child.
     */
    private fun setParentAnimationListener(parentAnimationListener: TopSubPageAnimationListener) {
        this.parentAnimationListener = parentAnimationListener
        parentAnimationListener.setSubPageAnimationListener(this)
    }

    private fun setParentPushSwitchChangeListener(listener: IOnPushNotificationSwitchChangedListener?) {
        onPushNotificationSwitchChangedListener = listener
    }

    private fun setParentPushNotificationChannelClickListener(listener: IOnPushNotificationChannelClickListener?) {
        parentPushNotificationChannelClickListener = listener
    }

    /**
     * On tablets the open sub page decides whether this page also closes, through the value
     * closeSubPage returns; on phones only the sub page closes and this page stays.
     */
    fun onBackPressed() {
        if (isTablet) {
            if (subPageAnimationListener != null) {
                val shouldCloseFragment = subPageAnimationListener!!.closeSubPage()
                if (shouldCloseFragment) {
                    startEndAnimation()
                }
            } else {
                startEndAnimation()
            }
        } else {
            if (subPageAnimationListener != null) {
                subPageAnimationListener!!.closeSubPage()
            } else {
                startEndAnimation()
            }
        }
    }

    /**
     * Worked out before onBackPressed runs, because closing can change the sub page link; it is
     * true only for a second-layer tablet page with no sub page of its own, which tells the parent
     * to close as well.
     */
    override fun closeSubPage(): Boolean {
        val shouldCloseFragment =
            isTablet && layer == LAYER_SECOND && subPageAnimationListener == null
        onBackPressed()
        return shouldCloseFragment
    }

    /**
     * On phones outside onboarding the parent plays the sub-page transition when a child opens
     * over it.
     */
    override fun onSubPageOpened() {
        if (!isOnBoarding && !isTablet) setTransition(
            binding.motionLayout,
            R.id.transition_page_open_sub_page
        )
    }

    override fun onDestroy() {
        // Stops the timers of channel view holders that are still attached to the list; detached
        // holders are not reached by this loop.
        disposeViewHolderTimer()
        super.onDestroy()
    }

    /**
     * Refreshes the list first, since the child may have changed switches. A tablet onboarding
     * page closes itself; a tablet second-layer page asks its parent to restore the channel
     * highlight; other onboarding pages close; all remaining pages play the return transition with
     * false.
     */
    override fun onSubPageClosed() {
        notifyAdapter()
        var closedByListener = false
        if (isTablet) {
            if (isOnBoarding) {
                closePage()
                closedByListener = true
            } else {
                if (layer == LAYER_SECOND) {
                    if (parentPushNotificationChannelClickListener != null) {
                        parentPushNotificationChannelClickListener!!.onUpdateChannelFilter()
                        closedByListener = true
                    }
                }
            }
        }
        if (!closedByListener && isOnBoarding) {
            closePage()
            closedByListener = true
        }
        if (!closedByListener) setTransition(
            binding.motionLayout,
            R.id.transition_page_open_sub_page,
            false
        )
        // Cleared last so the next back press is handled by this page rather than by a closed
        // child.
        subPageAnimationListener = null
    }

    // Sub channel pages get their items from the arguments instead of a refresh
    override fun callRefreshInSuperClass(): Boolean {
        return !arguments?.containsKey("extra_pushsubchannels")!!
    }

    /**
     * Fills the endpoint and config-file placeholders for the feed request; without a config name
     * in the arguments the file name is "overview".
     */
    override fun startParsingItems() {
        val request =
            getContentParsingRequestByRequestKey(PARSING_REQUEST_KEY)
        val urlReplacements = getUrlReplacements()
        val bundle = arguments
        if (bundle != null) {
            urlReplacements!!["@@@ENDPOINT@@@"] = CmsEndpoints.a()
            urlReplacements["@@@PUSHCONFIGFILE@@@"] = bundle.getString(
                "extra_pushconfigfile_name",
                "overview"
            )
        }
        parseSingleParsingRequest(request, urlReplacements)
    }

    /**
     * The first and last rows get their flags before the adapter is bound, so rows are drawn from
     * models that already carry them.
     */
    override fun dataLoaded(items: List<PushNotificationItem>) {
        setFirstAndLastTitlePosition(items)
        setFirstAndLastSwitchPosition(items)
        this.items = items

        for (item in items) {
            val model = item.b()
            if (model is PushChannelTitle) {
                val title = model.o()
                // Channel titles that are null or blank take this page's title, which is the
                // parent channel's title or the settings menu title.
                if (title == null || title.isBlank()) {
                    model.t(channelTitle)
                }
            }
        }

        // x counts every row, not only channels, so each entry stores its list position minus one,
        // e.g. a channel in the fourth row (x = 3) is stored with 2.
        if (layer == LAYER_FIRST) {
            var x = 0
            for (item in items) {
                if (item.b() is PushChannel) {
                    val channel = item.b() as PushChannel
                    overviewItems.add(OverviewItem(x - 1, channel.g(), null))
                    // Passes this fragment to each channel model so that its view holder can later
                    // register through onViewHolderRegister.
                    channel.y(this)
                }
                x++
            }
        }
        adapter.bind(items, this, this, this, layer)
    }

    /**
     * Collects channels shown as tiles with the title below, then calls u(true) on the first and
     * v(true) on the last; one such tile gets both calls and an empty list gets neither.
     */
    private fun setFirstAndLastTitlePosition(items: List<PushNotificationItem>) {
        val titleItems = ArrayList<PushChannel>()
        for (item in items) {
            val isRightModel = item.b() is PushChannel
            val isRightItemType =
                item.c() == PushNotificationItem.ItemType.CHANNEL_TILE_TITLEBELOW
            if (isRightItemType && isRightModel) titleItems.add(item.b() as PushChannel)
        }

        if (titleItems.isNotEmpty()) {
            val firstTitle = titleItems.first()
            firstTitle.u(true)
            val lastTitle = titleItems.last()
            lastTitle.v(true)
        }
    }

    /**
     * Switch rows mix channel switches and sub-channel rows, so the first and last row each get
     * the call that fits their type: u or v for a PushChannel, q or r for a PushSubChannel.
     */
    private fun setFirstAndLastSwitchPosition(items: List<PushNotificationItem>) {
        val switchItems = ArrayList<PushNotificationItem>()
        for (item in items) {
            if (item.b() is PushChannel && item.c() == PushNotificationItem.ItemType.CHANNEL_SWITCH || item.b() is PushSubChannel && item.c() == PushNotificationItem.ItemType.SUBCHANNEL) {
                switchItems.add(item)
            }
        }

        // Both ends come from firstOrNull and lastOrNull, so a list with no switch rows changes
        // nothing.
        run {
            val firstSwitch = switchItems.firstOrNull()?.b()
            if (firstSwitch is PushChannel) {
                firstSwitch.u(true)
            } else if (firstSwitch is PushSubChannel) {
                firstSwitch.q(true)
            }
            val lastSwitch = switchItems.lastOrNull()?.b()
            if (lastSwitch is PushChannel) {
                lastSwitch.v(true)
            } else if (lastSwitch is PushSubChannel) {
                lastSwitch.r(true)
            }
        }
    }

    override fun onPushNotificationChannelClicked(
        channelId: String,
        logoPath: String?,
        subChannelList: List<PushSubChannel>?,
        listener: TopSubPageAnimationListener
    ) {
        val hasSubChannels = subChannelList != null && subChannelList.isNotEmpty()
        Logger.log(
            "PushNotificationSettingsFragment",
            "PushChannel: $channelId hasSubChannels $hasSubChannels"
        )
        adapter.setActiveItem(channelId)
        var f: PushNotificationSettingsFragment? = null

        // Prepare Fragment Bundle to declare its increased Level
        val newBundle = Bundle()
        // The child goes one layer deeper: first becomes second and second becomes third; from the
        // third layer no layer is put into the bundle.
        if (layer == LAYER_FIRST) newBundle.putString(
            "extra_push_layer",
            LAYER_SECOND
        ) else if (layer == LAYER_SECOND) newBundle.putString(
            "extra_push_layer",
            LAYER_THREE
        )

        // Set Channel Title
        for (item in items.orEmpty()) {
            val model = item.b()
            if (model is PushChannel && model.g() == channelId) {
                newBundle.putString("extra_push_channel_title", model.q())
                // On a tablet the first layer stays on screen next to the child, so its own
                // toolbar shows the title of the channel that was clicked.
                if (isTablet && layer == LAYER_FIRST) {
                    val title =
                        binding.toolbarContainer.findViewById<TextView>(R.id.toolbarTitle)
                    title.text = model.q()
                }
            }
        }

        // A channel with sub channels gets a page fed from the parcelled list and logo; any other
        // channel gets a page that loads its own config by channel id.
        if (hasSubChannels) f = TelekomFragmentBuilder.createPushNotificationSettingsFragment(
            binding.root.context,
            logoPath,
            subChannelList,
            ToolbarLevel.SECOND_LEVEL,
            newBundle,
            isOnBoarding,
            showOnBoardingButton
        )

        if (f == null) {
            f = TelekomFragmentBuilder.createPushNotificationSettingsFragment(
                binding.root.context,
                channelId,
                ToolbarLevel.SECOND_LEVEL,
                newBundle,
                isOnBoarding,
                showOnBoardingButton
            )
        }
        // Listeners are linked before the fragment is placed, so the child can report back from
        // its very first transition or switch change.
        f!!.setParentAnimationListener(listener)
        f.setParentPushSwitchChangeListener(this)
        f.setParentPushNotificationChannelClickListener(this)
        // Only a first-layer tablet page keeps a highlighted channel, because its list stays
        // visible next to the child.
        if (isTablet && layer == LAYER_FIRST) {
            activeItem = channelId
            toggleActiveViewHolder(channelId)
        }
        // On tablets a new second layer goes into this page's subChannel container; a new third
        // layer, and every layer on phones, goes onto the activity's navigator, e.g. a click on a
        // tablet second-layer page opens the third layer through the navigator.
        if (isTablet && newBundle.getString("extra_push_layer") != LAYER_THREE) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.subChannel, f!!)
            transaction.commit()
        } else {
            val mainActivity = context as MainActivity?
            mainActivity!!.navigator.addBaseFragment(f!!)
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_pushnotification_settings
    }

    override fun returnPresenterImpl(): BasePresenter {
        return PushNotificationsPresenter(this)
    }

    override fun setSubPageAnimationListener(animationListener: TopSubPageAnimationListener) {
        subPageAnimationListener = animationListener
    }

    override fun setManualTitle(): String {
        return channelTitle
    }

    override fun initUrlReplacementValues(bundle: Bundle?) {
        if (bundle != null) {
            val endpoint = ConfigProvider.e().m(AppConfigKeys.ENDPOINT_BASE)
            val path = ConfigProvider.e().m(AppConfigKeys.ENDPOINT_PATH)
            var url = ag.obraria.avvplayer.player.advertisement.b.a(endpoint, path)
            val configName =
                (if (bundle.getString("extra_pushconfigfile_name") != null && bundle.getString(
                        "extra_pushconfigfile_name"
                    ) != "overview"
                ) bundle else null)
            if (configName != null) {
                val pushConfigPath = ConfigProvider.e().m(AppConfigKeys.PUSH_CONFIG_PATH)
                val pushFileName =
                    configName.getString("extra_pushconfigfile_name")
                url = ag.obraria.avvplayer.streamurlproviding.a.a(
                    endpoint, pushConfigPath, pushFileName
                )
            }
            putUrlReplacement("@@@PUSHTITLEURL@@@", getUrlWithGeneratedToken(url))
        }
        putUrlReplacement(
            "@@@ENDPOINTWEB@@@",
            CmsEndpoints.a()
        )
        super.initUrlReplacementValues(bundle)
    }

    /**
     * A token is added only to URLs containing "/api/v3/" whose parsed path is longer than 8
     * characters; it is generated from the path and appended as the token query parameter, e.g. a
     * path "/api/v3/push" (12 characters) gets one. A null token leaves the URL as it was.
     */
    private fun getUrlWithGeneratedToken(url: String): String {
        val urlWithToken = if (url.contains("/api/v3/")) url else null
        var resultUrl = url
        if (urlWithToken != null) {
            val uri = Uri.parse(urlWithToken)
            val uriPath = uri.path
            if (uriPath != null) {
                if (uriPath.length > 8) {
                    val token = TokenGenerator(0).generate(uriPath)
                    if (token != null) {
                        resultUrl = uri.buildUpon().appendQueryParameter("token", token)
                            .build().toString()
                    }
                }
            }
        }
        return resultUrl
    }

    fun notifyAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Tells every registered channel holder whether it is the selected one, skips entries with no
     * listener yet, and then refreshes the whole list once; an empty overview does nothing.
     */
    private fun toggleActiveViewHolder(selectedChannel: String) {
        if (overviewItems.isNotEmpty()) {
            for (item in overviewItems) {
                item.listener?.onToggleActiveViewHolder(
                    item.channelId == selectedChannel,
                    selectedChannel
                )
            }
            notifyAdapter()
        }
    }

    /**
     * Called by a second-layer tablet child when it closes, so the first layer restores the
     * highlight of activeItem.
     */
    override fun onUpdateChannelFilter() {
        if (isTablet && layer == LAYER_FIRST) {
            toggleActiveViewHolder(activeItem)
        }
    }

    /**
     * Attaches the holder's listener to every overview entry with that channel id; ids that have
     * no entry, such as on pages below the first layer, are ignored.
     */
    override fun onViewHolderRegister(
        channelId: String,
        onPushChannelClickedListener: IChangePushChannelLayoutListener
    ) {
        for (i in overviewItems) {
            if (i.channelId == channelId) i.listener = onPushChannelClickedListener
        }
    }

    private fun disposeViewHolderTimer() {
        for (i in 0 until recyclerView.childCount) {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (viewHolder is PushChannelViewHolder) viewHolder.stopTimer()
        }
    }

    /**
     * Switch changes move upward: a third-layer page tells its second-layer parent, which
     * refreshes on tablets and tells the first layer, which refreshes its list on tablets.
     */
    override fun onSwitchChanged() {
        when (layer) {
            LAYER_FIRST -> {
                if (isTablet) notifyAdapter()
            }
            LAYER_SECOND -> {
                if (isTablet) notifyAdapter()
                if (onPushNotificationSwitchChangedListener != null) onPushNotificationSwitchChangedListener!!.onSwitchChanged()
            }
            LAYER_THREE -> {
                if (onPushNotificationSwitchChangedListener != null) onPushNotificationSwitchChangedListener!!.onSwitchChanged()
            }
        }
        // Any switch change in onboarding brings the onboarding button in, so the user can go on
        // to home.
        if (isOnBoarding) {
            setOnBoardingButtonActive()
        }
    }

    companion object {
        private const val PARSING_REQUEST_KEY = "pushnotifications_feed"
        /**
         * Layer values are passed in the arguments under "extra_push_layer" and compared as plain
         * strings.
         */
        private const val LAYER_FIRST = "extra_push_first_layer"
        private const val LAYER_SECOND = "extra_push_second_layer"
        private const val LAYER_THREE = "extra_push_third_layer"
    }
}
