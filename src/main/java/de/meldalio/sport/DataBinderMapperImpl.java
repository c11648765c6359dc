/*
 * Maps Android layout resource ids and root-view tags to the binding classes that tie each layout
 * to its data, for the AndroidX data binding framework. A static table first turns a layout
 * resource id into a small local constant. getDataBinder switches on that constant, reads the root
 * view's tag and builds the matching binding class, picking a default or an sw600dp variant by the
 * tag text. getLayoutId goes the other way, from a tag string back to the resource id, and
 * convertBrIdToString turns a bindable property id into its name. All three lookup tables are
 * filled in static initializers when the class loads, and nothing in this class writes to them
 * afterwards.
 */
package de.meldalio.sport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.databinding.ActivityMainBindingImpl;
import de.meldalio.sport.databinding.CanceledBadgeBindingImpl;
import de.meldalio.sport.databinding.CanceledBadgeBindingSw600dpImpl;
import de.meldalio.sport.databinding.EventBottomSheetBindingImpl;
import de.meldalio.sport.databinding.FragmentCommonLayoutBindingImpl;
import de.meldalio.sport.databinding.FragmentCompetitionBindingImpl;
import de.meldalio.sport.databinding.FragmentConnectionLostDialogBindingImpl;
import de.meldalio.sport.databinding.FragmentEventPageNewBindingImpl;
import de.meldalio.sport.databinding.FragmentPackageSelectionBindingImpl;
import de.meldalio.sport.databinding.FragmentPlayOffBindingImpl;
import de.meldalio.sport.databinding.FragmentPushnotificationSettingsBindingImpl;
import de.meldalio.sport.databinding.FragmentRatingBindingImpl;
import de.meldalio.sport.databinding.FragmentRemoteLoginBindingImpl;
import de.meldalio.sport.databinding.FragmentScheduleBindingImpl;
import de.meldalio.sport.databinding.FragmentScheduleBindingSw600dpImpl;
import de.meldalio.sport.databinding.FragmentSettingsBindingImpl;
import de.meldalio.sport.databinding.FragmentSplashBindingImpl;
import de.meldalio.sport.databinding.FragmentSubMenuBindingImpl;
import de.meldalio.sport.databinding.FragmentSubMenuBindingSw600dpImpl;
import de.meldalio.sport.databinding.ItemBannerBindingImpl;
import de.meldalio.sport.databinding.ItemBannerBindingSw600dpImpl;
import de.meldalio.sport.databinding.ItemLiveVideoOverlayBindingImpl;
import de.meldalio.sport.databinding.ItemLiveVideoOverlayBindingSw600dpImpl;
import de.meldalio.sport.databinding.ItemScheduleBetpromotionBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleComingsoonBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleCompetitionBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleConferenceeventBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleConferenceeventBindingSw600dpImpl;
import de.meldalio.sport.databinding.ItemScheduleDayBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleLoadmoreBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleTeameventBindingImpl;
import de.meldalio.sport.databinding.ItemScheduleTeameventBindingSw600dpImpl;
import de.meldalio.sport.databinding.ItemToolbarMainPageButtonsBindingImpl;
import de.meldalio.sport.databinding.ItemToolbarMainPageLogoBindingImpl;
import de.meldalio.sport.databinding.ItemToolbarSubPageBindingImpl;
import de.meldalio.sport.databinding.LayoutBadRatingViewBindingImpl;
import de.meldalio.sport.databinding.LayoutFeedbackSendRatingViewBindingImpl;
import de.meldalio.sport.databinding.LayoutFirstRatingViewBindingImpl;
import de.meldalio.sport.databinding.LayoutMagentacontrolsBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginFailedViewBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginHelpPageViewBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginHelpViewBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginInitialCodeViewBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginQrCodeViewBindingImpl;
import de.meldalio.sport.databinding.LayoutRemoteLoginSucceededViewBindingImpl;
import de.meldalio.sport.databinding.LayoutTempBannerBindingImpl;
import de.meldalio.sport.databinding.LayoutThanksRatingViewBindingImpl;
import de.meldalio.sport.databinding.LayoutTooltipLiveVideoBindingImpl;
import de.meldalio.sport.databinding.LayoutVideoDebugBindingImpl;
import de.meldalio.sport.databinding.PlayerViewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 43 local LAYOUT_ constants run from 1 to 43 and must stay distinct and above zero.
 * getDataBinder reads a result of 0 from the id table as "layout not handled here", so a constant
 * equal to 0 could never be reached.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Numbering starts at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key. A
   * layout given 0 here could not be told apart from an unknown layout and would silently get a
   * null binding.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CANCELEDBADGE = 2;

  private static final int LAYOUT_EVENTBOTTOMSHEET = 3;

  private static final int LAYOUT_FRAGMENTCOMMONLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTCOMPETITION = 5;

  private static final int LAYOUT_FRAGMENTCONNECTIONLOSTDIALOG = 6;

  private static final int LAYOUT_FRAGMENTEVENTPAGENEW = 7;

  private static final int LAYOUT_FRAGMENTPACKAGESELECTION = 8;

  private static final int LAYOUT_FRAGMENTPLAYOFF = 9;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTINGS = 10;

  private static final int LAYOUT_FRAGMENTRATING = 11;

  private static final int LAYOUT_FRAGMENTREMOTELOGIN = 12;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 13;

  private static final int LAYOUT_FRAGMENTSETTINGS = 14;

  private static final int LAYOUT_FRAGMENTSPLASH = 15;

  private static final int LAYOUT_FRAGMENTSUBMENU = 16;

  private static final int LAYOUT_ITEMBANNER = 17;

  private static final int LAYOUT_ITEMLIVEVIDEOOVERLAY = 18;

  private static final int LAYOUT_ITEMSCHEDULEBETPROMOTION = 19;

  private static final int LAYOUT_ITEMSCHEDULECOMINGSOON = 20;

  private static final int LAYOUT_ITEMSCHEDULECOMPETITION = 21;

  private static final int LAYOUT_ITEMSCHEDULECONFERENCEEVENT = 22;

  private static final int LAYOUT_ITEMSCHEDULEDAY = 23;

  private static final int LAYOUT_ITEMSCHEDULELOADMORE = 24;

  private static final int LAYOUT_ITEMSCHEDULETEAMEVENT = 25;

  private static final int LAYOUT_ITEMTOOLBARMAINPAGEBUTTONS = 26;

  private static final int LAYOUT_ITEMTOOLBARMAINPAGELOGO = 27;

  private static final int LAYOUT_ITEMTOOLBARSUBPAGE = 28;

  private static final int LAYOUT_LAYOUTBADRATINGVIEW = 29;

  private static final int LAYOUT_LAYOUTFEEDBACKSENDRATINGVIEW = 30;

  private static final int LAYOUT_LAYOUTFIRSTRATINGVIEW = 31;

  private static final int LAYOUT_LAYOUTMAGENTACONTROLS = 32;

  private static final int LAYOUT_LAYOUTREMOTELOGINFAILEDVIEW = 33;

  private static final int LAYOUT_LAYOUTREMOTELOGINHELPPAGEVIEW = 34;

  private static final int LAYOUT_LAYOUTREMOTELOGINHELPVIEW = 35;

  private static final int LAYOUT_LAYOUTREMOTELOGININITIALCODEVIEW = 36;

  private static final int LAYOUT_LAYOUTREMOTELOGINQRCODEVIEW = 37;

  private static final int LAYOUT_LAYOUTREMOTELOGINSUCCEEDEDVIEW = 38;

  private static final int LAYOUT_LAYOUTTEMPBANNER = 39;

  private static final int LAYOUT_LAYOUTTHANKSRATINGVIEW = 40;

  private static final int LAYOUT_LAYOUTTOOLTIPLIVEVIDEO = 41;

  private static final int LAYOUT_LAYOUTVIDEODEBUG = 42;

  private static final int LAYOUT_PLAYERVIEWLAYOUT = 43;

  /**
   * Translates a layout resource id into the local constant that getDataBinder switches on. The 43
   * is only an initial capacity matching the 43 constants, so adding a layout still works and the
   * array simply grows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Each layout needs an entry here as well as a case in getDataBinder. If the entry is missing,
    // the lookup yields 0 and getDataBinder returns null even when the view carries a correct tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.canceled_badge, LAYOUT_CANCELEDBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_bottom_sheet, LAYOUT_EVENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_layout, LAYOUT_FRAGMENTCOMMONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_competition, LAYOUT_FRAGMENTCOMPETITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_lost_dialog, LAYOUT_FRAGMENTCONNECTIONLOSTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_page_new, LAYOUT_FRAGMENTEVENTPAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_package_selection, LAYOUT_FRAGMENTPACKAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_off, LAYOUT_FRAGMENTPLAYOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pushnotification_settings, LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rating, LAYOUT_FRAGMENTRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_login, LAYOUT_FRAGMENTREMOTELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_menu, LAYOUT_FRAGMENTSUBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_video_overlay, LAYOUT_ITEMLIVEVIDEOOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_betpromotion, LAYOUT_ITEMSCHEDULEBETPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_comingsoon, LAYOUT_ITEMSCHEDULECOMINGSOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_competition, LAYOUT_ITEMSCHEDULECOMPETITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_conferenceevent, LAYOUT_ITEMSCHEDULECONFERENCEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_day, LAYOUT_ITEMSCHEDULEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_loadmore, LAYOUT_ITEMSCHEDULELOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_teamevent, LAYOUT_ITEMSCHEDULETEAMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_toolbar_main_page_buttons, LAYOUT_ITEMTOOLBARMAINPAGEBUTTONS);
    // The mapping is one to one: each resource id appears once, even for layouts that also have an
    // sw600dp variant, because both variants share the same R.layout id and are told apart later
    // by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_toolbar_main_page_logo, LAYOUT_ITEMTOOLBARMAINPAGELOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_toolbar_sub_page, LAYOUT_ITEMTOOLBARSUBPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bad_rating_view, LAYOUT_LAYOUTBADRATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feedback_send_rating_view, LAYOUT_LAYOUTFEEDBACKSENDRATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_first_rating_view, LAYOUT_LAYOUTFIRSTRATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_magentacontrols, LAYOUT_LAYOUTMAGENTACONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_failed_view, LAYOUT_LAYOUTREMOTELOGINFAILEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_help_page_view, LAYOUT_LAYOUTREMOTELOGINHELPPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_help_view, LAYOUT_LAYOUTREMOTELOGINHELPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_initial_code_view, LAYOUT_LAYOUTREMOTELOGININITIALCODEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_qr_code_view, LAYOUT_LAYOUTREMOTELOGINQRCODEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remote_login_succeeded_view, LAYOUT_LAYOUTREMOTELOGINSUCCEEDEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_temp_banner, LAYOUT_LAYOUTTEMPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_thanks_rating_view, LAYOUT_LAYOUTTHANKSRATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tooltip_live_video, LAYOUT_LAYOUTTOOLTIPLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_debug, LAYOUT_LAYOUTVIDEODEBUG);
    // Last of the 43 entries, one for each LAYOUT_ constant declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_view_layout, LAYOUT_PLAYERVIEWLAYOUT);
  }

  /**
   * Lists the other mappers that the framework should also consult. Here that is only the data
   * binding library's base adapters mapper, so layouts and ids this class does not know can still
   * be resolved there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so callers should not rely on getting the same
    // object twice.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a bindable property id into its name through InnerBrLookup. For example, 1 gives "vm"
   * and 0 gives "_all". Any other id finds no entry, and SparseArray.get then returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view in two steps: the resource id selects a
   * case, then the view's tag selects the exact class. The result is null only for ids this class
   * does not know. For a known id, an absent or unexpected tag throws instead. The view must not
   * be null, because its tag is read without a check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: passing R.layout.fragment_schedule yields 13, which selects the fragment_schedule
    // case below. An id not put into the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids skip all tag checks and fall through to the final return null. This leaves them
    // for other mappers such as the one from collectDependencies.
    if(localizedLayoutId > 0) {
      // The tag records which resource folder the inflated layout came from, for example
      // "layout/..." or "layout-sw600dp/...", followed by the layout name and "_0". This is how
      // variants that share one resource id are told apart.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so the error here
      // is unconditional rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a binding or throws. A recognised id therefore never
      // reaches the return null at the end of the method.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The comparison is done as literal.equals(tag), so a tag that is not a String simply
          // fails to match and reaches the throw, rather than causing a cast error.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          // The message includes the tag that was received, which shows which variant or stray tag
          // came in.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Layouts that have an sw600dp variant check two tags. Because each match must be exact
        // and the two strings differ, the order of the checks does not change which class is
        // chosen.
        case  LAYOUT_CANCELEDBADGE: {
          // Example: the tag "layout-sw600dp/canceled_badge_0" gives
          // CanceledBadgeBindingSw600dpImpl, while "layout/canceled_badge_0" falls to the next
          // check and gives CanceledBadgeBindingImpl.
          if ("layout-sw600dp/canceled_badge_0".equals(tag)) {
            return new CanceledBadgeBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/canceled_badge_0".equals(tag)) {
            return new CanceledBadgeBindingImpl(bindingComponent, view);
          }
          // Any other tag throws here, including a tag that belongs to a different layout, since
          // the resource id already fixed which layout is expected.
          throw new IllegalArgumentException("The tag for canceled_badge is invalid. Received: " + tag);
        }
        // Single-variant layouts accept exactly one tag, taken from the default "layout/" folder.
        case  LAYOUT_EVENTBOTTOMSHEET: {
          if ("layout/event_bottom_sheet_0".equals(tag)) {
            return new EventBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONLAYOUT: {
          if ("layout/fragment_common_layout_0".equals(tag)) {
            return new FragmentCommonLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPETITION: {
          if ("layout/fragment_competition_0".equals(tag)) {
            return new FragmentCompetitionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_competition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTIONLOSTDIALOG: {
          if ("layout/fragment_connection_lost_dialog_0".equals(tag)) {
            return new FragmentConnectionLostDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connection_lost_dialog is invalid. Received: " + tag);
        }
        // If a layout file gains a variant in another folder, its tag will not match here and this
        // case throws until a check for the new tag is added. The same applies to
        // InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTEVENTPAGENEW: {
          if ("layout/fragment_event_page_new_0".equals(tag)) {
            return new FragmentEventPageNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_page_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPACKAGESELECTION: {
          if ("layout/fragment_package_selection_0".equals(tag)) {
            return new FragmentPackageSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYOFF: {
          if ("layout/fragment_play_off_0".equals(tag)) {
            return new FragmentPlayOffBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_off is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTINGS: {
          if ("layout/fragment_pushnotification_settings_0".equals(tag)) {
            return new FragmentPushnotificationSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pushnotification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATING: {
          if ("layout/fragment_rating_0".equals(tag)) {
            return new FragmentRatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTELOGIN: {
          if ("layout/fragment_remote_login_0".equals(tag)) {
            return new FragmentRemoteLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_login is invalid. Received: " + tag);
        }
        // fragment_schedule has a wide-screen variant. The sw600dp tag is checked first, then the
        // default tag, and each leads to its own binding class.
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout-sw600dp/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        // Same two-variant pattern as fragment_schedule, with distinct binding classes for the
        // sw600dp and default tags.
        case  LAYOUT_FRAGMENTSUBMENU: {
          if ("layout-sw600dp/fragment_sub_menu_0".equals(tag)) {
            return new FragmentSubMenuBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_sub_menu_0".equals(tag)) {
            return new FragmentSubMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_menu is invalid. Received: " + tag);
        }
        // Here the default tag is checked before the sw600dp tag. Because the matches are exact,
        // this is equivalent to the reverse order used in other cases.
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_banner_0".equals(tag)) {
            return new ItemBannerBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        // Two variants, default checked first. The tag "layout-sw600dp/item_live_video_overlay_0"
        // yields the Sw600dp binding.
        case  LAYOUT_ITEMLIVEVIDEOOVERLAY: {
          if ("layout/item_live_video_overlay_0".equals(tag)) {
            return new ItemLiveVideoOverlayBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_live_video_overlay_0".equals(tag)) {
            return new ItemLiveVideoOverlayBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_live_video_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEBETPROMOTION: {
          if ("layout/item_schedule_betpromotion_0".equals(tag)) {
            return new ItemScheduleBetpromotionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_betpromotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULECOMINGSOON: {
          if ("layout/item_schedule_comingsoon_0".equals(tag)) {
            return new ItemScheduleComingsoonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_comingsoon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULECOMPETITION: {
          if ("layout/item_schedule_competition_0".equals(tag)) {
            return new ItemScheduleCompetitionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_competition is invalid. Received: " + tag);
        }
        // Conference event items come in sw600dp and default variants. Either tag is accepted, and
        // anything else throws.
        case  LAYOUT_ITEMSCHEDULECONFERENCEEVENT: {
          if ("layout-sw600dp/item_schedule_conferenceevent_0".equals(tag)) {
            return new ItemScheduleConferenceeventBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/item_schedule_conferenceevent_0".equals(tag)) {
            return new ItemScheduleConferenceeventBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_conferenceevent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEDAY: {
          if ("layout/item_schedule_day_0".equals(tag)) {
            return new ItemScheduleDayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULELOADMORE: {
          if ("layout/item_schedule_loadmore_0".equals(tag)) {
            return new ItemScheduleLoadmoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_loadmore is invalid. Received: " + tag);
        }
        // Team event items follow the same two-variant rule as conference event items.
        case  LAYOUT_ITEMSCHEDULETEAMEVENT: {
          if ("layout-sw600dp/item_schedule_teamevent_0".equals(tag)) {
            return new ItemScheduleTeameventBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/item_schedule_teamevent_0".equals(tag)) {
            return new ItemScheduleTeameventBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_teamevent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLBARMAINPAGEBUTTONS: {
          if ("layout/item_toolbar_main_page_buttons_0".equals(tag)) {
            return new ItemToolbarMainPageButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_toolbar_main_page_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLBARMAINPAGELOGO: {
          if ("layout/item_toolbar_main_page_logo_0".equals(tag)) {
            return new ItemToolbarMainPageLogoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_toolbar_main_page_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLBARSUBPAGE: {
          if ("layout/item_toolbar_sub_page_0".equals(tag)) {
            return new ItemToolbarSubPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_toolbar_sub_page is invalid. Received: " + tag);
        }
        // The rating view layouts in this and the following cases each have a single variant, so
        // exactly one tag is accepted.
        case  LAYOUT_LAYOUTBADRATINGVIEW: {
          if ("layout/layout_bad_rating_view_0".equals(tag)) {
            return new LayoutBadRatingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_bad_rating_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDBACKSENDRATINGVIEW: {
          if ("layout/layout_feedback_send_rating_view_0".equals(tag)) {
            return new LayoutFeedbackSendRatingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_feedback_send_rating_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFIRSTRATINGVIEW: {
          if ("layout/layout_first_rating_view_0".equals(tag)) {
            return new LayoutFirstRatingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_first_rating_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAGENTACONTROLS: {
          if ("layout/layout_magentacontrols_0".equals(tag)) {
            return new LayoutMagentacontrolsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_magentacontrols is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTELOGINFAILEDVIEW: {
          if ("layout/layout_remote_login_failed_view_0".equals(tag)) {
            return new LayoutRemoteLoginFailedViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_failed_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTELOGINHELPPAGEVIEW: {
          if ("layout/layout_remote_login_help_page_view_0".equals(tag)) {
            return new LayoutRemoteLoginHelpPageViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_help_page_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTELOGINHELPVIEW: {
          if ("layout/layout_remote_login_help_view_0".equals(tag)) {
            return new LayoutRemoteLoginHelpViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_help_view is invalid. Received: " + tag);
        }
        // Each remote login layout in this group is matched independently. A tag from one of them
        // passed with another's resource id is rejected.
        case  LAYOUT_LAYOUTREMOTELOGININITIALCODEVIEW: {
          if ("layout/layout_remote_login_initial_code_view_0".equals(tag)) {
            return new LayoutRemoteLoginInitialCodeViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_initial_code_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTELOGINQRCODEVIEW: {
          if ("layout/layout_remote_login_qr_code_view_0".equals(tag)) {
            return new LayoutRemoteLoginQrCodeViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_qr_code_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREMOTELOGINSUCCEEDEDVIEW: {
          if ("layout/layout_remote_login_succeeded_view_0".equals(tag)) {
            return new LayoutRemoteLoginSucceededViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_remote_login_succeeded_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEMPBANNER: {
          if ("layout/layout_temp_banner_0".equals(tag)) {
            return new LayoutTempBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_temp_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTHANKSRATINGVIEW: {
          if ("layout/layout_thanks_rating_view_0".equals(tag)) {
            return new LayoutThanksRatingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_thanks_rating_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLTIPLIVEVIDEO: {
          if ("layout/layout_tooltip_live_video_0".equals(tag)) {
            return new LayoutTooltipLiveVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_tooltip_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEODEBUG: {
          if ("layout/layout_video_debug_0".equals(tag)) {
            return new LayoutVideoDebugBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_debug is invalid. Received: " + tag);
        }
        // Final case. Together with the cases above, every one of the 43 local constants has a
        // branch, so none of them can reach the return below.
        case  LAYOUT_PLAYERVIEWLAYOUT: {
          if ("layout/player_view_layout_0".equals(tag)) {
            return new PlayerViewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_view_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP. A null result means
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: maps a root tag string to its layout resource id.
   * Both variant tags of a layout give the same id, for example "layout-sw600dp/item_banner_0" and
   * "layout/item_banner_0" both give R.layout.item_banner.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching the map lookup, and 0 is the value that means "no
    // layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check matters because the map returns null for an unknown tag, and
    // auto-unboxing that null would throw a NullPointerException. Unknown tags therefore also give
    // 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant of getDataBinder. A null or empty array returns null. For a known resource
   * id, only the first view's tag is checked, and a missing tag throws. In every case that does
   * not throw, the method returns null, so no binding is built from several views here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The earlier length check guarantees that this index exists.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the names of bindable property ids for convertBrIdToString. The private constructor
   * keeps it from being instantiated, so it is used only through its static table.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 2 matches the two ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all" and is a separate entry from the named property below.
      sKeys.put(0, "_all");
      // "vm" is the only named bindable property in this table.
      sKeys.put(1, "vm");
    }

    private InnerBrLookup() {}
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId. Its keys must be exactly the tag strings
   * compared in getDataBinder, or a view could be found by one method but rejected by the other.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 50 entries are the 43 layouts plus a second tag for each of the 7 layouts that have an
     * sw600dp variant: 43 + 7 = 50.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Keys follow the folder/name_0 form, so "layout/activity_main_0" identifies the root of
      // activity_main from the default folder.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      // Two keys map to the same R.layout.canceled_badge, one for each resource folder. A HashMap
      // allows this because only the keys must be unique.
      sKeys.put("layout-sw600dp/canceled_badge_0", R.layout.canceled_badge);
      sKeys.put("layout/canceled_badge_0", R.layout.canceled_badge);
      sKeys.put("layout/event_bottom_sheet_0", R.layout.event_bottom_sheet);
      sKeys.put("layout/fragment_common_layout_0", R.layout.fragment_common_layout);
      sKeys.put("layout/fragment_competition_0", R.layout.fragment_competition);
      sKeys.put("layout/fragment_connection_lost_dialog_0", R.layout.fragment_connection_lost_dialog);
      sKeys.put("layout/fragment_event_page_new_0", R.layout.fragment_event_page_new);
      sKeys.put("layout/fragment_package_selection_0", R.layout.fragment_package_selection);
      sKeys.put("layout/fragment_play_off_0", R.layout.fragment_play_off);
      sKeys.put("layout/fragment_pushnotification_settings_0", R.layout.fragment_pushnotification_settings);
      sKeys.put("layout/fragment_rating_0", R.layout.fragment_rating);
      sKeys.put("layout/fragment_remote_login_0", R.layout.fragment_remote_login);
      // As with canceled_badge, both fragment_schedule tags resolve to one resource id. The
      // variant is decided only later, inside getDataBinder.
      sKeys.put("layout-sw600dp/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout-sw600dp/fragment_sub_menu_0", R.layout.fragment_sub_menu);
      sKeys.put("layout/fragment_sub_menu_0", R.layout.fragment_sub_menu);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout-sw600dp/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_live_video_overlay_0", R.layout.item_live_video_overlay);
      sKeys.put("layout-sw600dp/item_live_video_overlay_0", R.layout.item_live_video_overlay);
      sKeys.put("layout/item_schedule_betpromotion_0", R.layout.item_schedule_betpromotion);
      sKeys.put("layout/item_schedule_comingsoon_0", R.layout.item_schedule_comingsoon);
      sKeys.put("layout/item_schedule_competition_0", R.layout.item_schedule_competition);
      sKeys.put("layout-sw600dp/item_schedule_conferenceevent_0", R.layout.item_schedule_conferenceevent);
      sKeys.put("layout/item_schedule_conferenceevent_0", R.layout.item_schedule_conferenceevent);
      sKeys.put("layout/item_schedule_day_0", R.layout.item_schedule_day);
      sKeys.put("layout/item_schedule_loadmore_0", R.layout.item_schedule_loadmore);
      sKeys.put("layout-sw600dp/item_schedule_teamevent_0", R.layout.item_schedule_teamevent);
      sKeys.put("layout/item_schedule_teamevent_0", R.layout.item_schedule_teamevent);
      sKeys.put("layout/item_toolbar_main_page_buttons_0", R.layout.item_toolbar_main_page_buttons);
      sKeys.put("layout/item_toolbar_main_page_logo_0", R.layout.item_toolbar_main_page_logo);
      sKeys.put("layout/item_toolbar_sub_page_0", R.layout.item_toolbar_sub_page);
      sKeys.put("layout/layout_bad_rating_view_0", R.layout.layout_bad_rating_view);
      sKeys.put("layout/layout_feedback_send_rating_view_0", R.layout.layout_feedback_send_rating_view);
      sKeys.put("layout/layout_first_rating_view_0", R.layout.layout_first_rating_view);
      sKeys.put("layout/layout_magentacontrols_0", R.layout.layout_magentacontrols);
      sKeys.put("layout/layout_remote_login_failed_view_0", R.layout.layout_remote_login_failed_view);
      sKeys.put("layout/layout_remote_login_help_page_view_0", R.layout.layout_remote_login_help_page_view);
      sKeys.put("layout/layout_remote_login_help_view_0", R.layout.layout_remote_login_help_view);
      sKeys.put("layout/layout_remote_login_initial_code_view_0", R.layout.layout_remote_login_initial_code_view);
      sKeys.put("layout/layout_remote_login_qr_code_view_0", R.layout.layout_remote_login_qr_code_view);
      sKeys.put("layout/layout_remote_login_succeeded_view_0", R.layout.layout_remote_login_succeeded_view);
      sKeys.put("layout/layout_temp_banner_0", R.layout.layout_temp_banner);
      sKeys.put("layout/layout_thanks_rating_view_0", R.layout.layout_thanks_rating_view);
      sKeys.put("layout/layout_tooltip_live_video_0", R.layout.layout_tooltip_live_video);
      sKeys.put("layout/layout_video_debug_0", R.layout.layout_video_debug);
      // Last entry. A new layout needs a tag here, an id entry in INTERNAL_LAYOUT_ID_LOOKUP and a
      // case in getDataBinder, all kept in step with one another.
      sKeys.put("layout/player_view_layout_0", R.layout.player_view_layout);
    }

    private InnerLayoutIdLookup() {}
  }
}
