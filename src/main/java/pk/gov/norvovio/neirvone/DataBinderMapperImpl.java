/*
 * Picks the Android data-binding class for a layout in this module. Given an inflated root view
 * and its layout resource id, it returns the matching binding. Given a root tag string, it returns
 * the layout resource id. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a small internal
 * code. getDataBinder switches on that code and checks the root view's tag against the one tag
 * string accepted for that layout before it builds the binding. InnerLayoutIdLookup holds the same
 * tag strings in reverse for getLayoutId. All tables are filled once in static initializers and
 * only read afterwards, so callers need no setup order.
 */
package pk.gov.norvovio.neirvone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pk.gov.norvovio.neirvone.databinding.ActivityAdverseEventBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ActivityChildrenReportBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ActivityReportsDashboardBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ActivitySearchBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ActivityWomenReportBindingImpl;
import pk.gov.norvovio.neirvone.databinding.AdverseEventItemBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DefaultDueItemBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DialogAddTicketBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DialogAdditionalFieldsBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DialogAtpBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DialogDownloadDailyReportBindingImpl;
import pk.gov.norvovio.neirvone.databinding.DialogDownloadRangeReportBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentAdverseVisitInfoBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentChildDefaulterBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentChildDueBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentDateBottomSheetBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentIlrBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentSearchFilterBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentSelectLanguageBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentSessionTypeBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentWomenDefaulterBindingImpl;
import pk.gov.norvovio.neirvone.databinding.FragmentWomenDueBindingImpl;
import pk.gov.norvovio.neirvone.databinding.LayoutComplianceBindingImpl;
import pk.gov.norvovio.neirvone.databinding.LayoutSelectedImageBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ListFragmentWomenDefaulterBindingImpl;
import pk.gov.norvovio.neirvone.databinding.ListFragmentWomenDueBindingImpl;
import pk.gov.norvovio.neirvone.databinding.MultiSelectItemBindingImpl;
import pk.gov.norvovio.neirvone.databinding.SearchFilterLayoutBindingImpl;

/**
 * Every public method answers from static tables only, so one instance holds no state of its own
 * and any number of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to an internal code from 1 to 28. The initial capacity of 28 equals the
   * number of entries put below. SparseIntArray.get returns 0 for a key that was never put, and
   * the lookups below treat that 0 as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  /**
   * Internal codes are numbered densely from 1, never 0, because 0 is what the lookup returns for
   * an absent layout. Each value must be unique and must match exactly one switch case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADVERSEEVENT = 1;

  private static final int LAYOUT_ACTIVITYCHILDRENREPORT = 2;

  private static final int LAYOUT_ACTIVITYREPORTSDASHBOARD = 3;

  private static final int LAYOUT_ACTIVITYSEARCH = 4;

  private static final int LAYOUT_ACTIVITYWOMENREPORT = 5;

  private static final int LAYOUT_ADVERSEEVENTITEM = 6;

  private static final int LAYOUT_DEFAULTDUEITEM = 7;

  private static final int LAYOUT_DIALOGADDTICKET = 8;

  private static final int LAYOUT_DIALOGADDITIONALFIELDS = 9;

  private static final int LAYOUT_DIALOGATP = 10;

  private static final int LAYOUT_DIALOGDOWNLOADDAILYREPORT = 11;

  private static final int LAYOUT_DIALOGDOWNLOADRANGEREPORT = 12;

  private static final int LAYOUT_FRAGMENTADVERSEVISITINFO = 13;

  private static final int LAYOUT_FRAGMENTCHILDDEFAULTER = 14;

  private static final int LAYOUT_FRAGMENTCHILDDUE = 15;

  private static final int LAYOUT_FRAGMENTDATEBOTTOMSHEET = 16;

  private static final int LAYOUT_FRAGMENTILR = 17;

  private static final int LAYOUT_FRAGMENTSEARCHFILTER = 18;

  private static final int LAYOUT_FRAGMENTSELECTLANGUAGE = 19;

  private static final int LAYOUT_FRAGMENTSESSIONTYPE = 20;

  private static final int LAYOUT_FRAGMENTWOMENDEFAULTER = 21;

  private static final int LAYOUT_FRAGMENTWOMENDUE = 22;

  private static final int LAYOUT_LAYOUTCOMPLIANCE = 23;

  private static final int LAYOUT_LAYOUTSELECTEDIMAGE = 24;

  private static final int LAYOUT_LISTFRAGMENTWOMENDEFAULTER = 25;

  private static final int LAYOUT_LISTFRAGMENTWOMENDUE = 26;

  private static final int LAYOUT_MULTISELECTITEM = 27;

  private static final int LAYOUT_SEARCHFILTERLAYOUT = 28;

  static {
    // Every switch case relies on one entry here. A new layout needs four matching pieces: an
    // entry in this block, a code constant, a switch case, and a tag key in InnerLayoutIdLookup.
    // Without the entry here the layout falls through to a null result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adverse_event, LAYOUT_ACTIVITYADVERSEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_children_report, LAYOUT_ACTIVITYCHILDRENREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reports_dashboard, LAYOUT_ACTIVITYREPORTSDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_women_report, LAYOUT_ACTIVITYWOMENREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adverse_event_item, LAYOUT_ADVERSEEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_due_item, LAYOUT_DEFAULTDUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_ticket, LAYOUT_DIALOGADDTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_additional_fields, LAYOUT_DIALOGADDITIONALFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_atp, LAYOUT_DIALOGATP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_daily_report, LAYOUT_DIALOGDOWNLOADDAILYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_range_report, LAYOUT_DIALOGDOWNLOADRANGEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adverse_visit_info, LAYOUT_FRAGMENTADVERSEVISITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_defaulter, LAYOUT_FRAGMENTCHILDDEFAULTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_due, LAYOUT_FRAGMENTCHILDDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_bottom_sheet, LAYOUT_FRAGMENTDATEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ilr, LAYOUT_FRAGMENTILR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_filter, LAYOUT_FRAGMENTSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_language, LAYOUT_FRAGMENTSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session_type, LAYOUT_FRAGMENTSESSIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_women_defaulter, LAYOUT_FRAGMENTWOMENDEFAULTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_women_due, LAYOUT_FRAGMENTWOMENDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_compliance, LAYOUT_LAYOUTCOMPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selected_image, LAYOUT_LAYOUTSELECTEDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fragment_women_defaulter, LAYOUT_LISTFRAGMENTWOMENDEFAULTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fragment_women_due, LAYOUT_LISTFRAGMENTWOMENDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_select_item, LAYOUT_MULTISELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_filter_layout, LAYOUT_SEARCHFILTERLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.activity_search yields 4, which selects the LAYOUT_ACTIVITYSEARCH
    // case. An id for a layout outside this table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table go on to the tag check. Unknown ids skip straight to the null
    // return, so a layout without a binding does not throw.
    if(localizedLayoutId > 0) {
      // The root tag is what distinguishes which layout file variant was inflated, so it is
      // required for every known layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails loudly with a RuntimeException rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals on the tag object. Any
      // other value, including a non-String tag, reaches the IllegalArgumentException, which
      // reports the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADVERSEEVENT: {
          if ("layout/activity_adverse_event_0".equals(tag)) {
            return new ActivityAdverseEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_adverse_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHILDRENREPORT: {
          if ("layout/activity_children_report_0".equals(tag)) {
            return new ActivityChildrenReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_children_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTSDASHBOARD: {
          if ("layout/activity_reports_dashboard_0".equals(tag)) {
            return new ActivityReportsDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reports_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          // This layout's accepted tag starts with layout-v17 rather than layout. It is the same
          // string keyed for it in InnerLayoutIdLookup, so a root tagged
          // "layout/activity_search_0" would be rejected here.
          if ("layout-v17/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWOMENREPORT: {
          if ("layout/activity_women_report_0".equals(tag)) {
            return new ActivityWomenReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_women_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVERSEEVENTITEM: {
          if ("layout/adverse_event_item_0".equals(tag)) {
            return new AdverseEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adverse_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTDUEITEM: {
          if ("layout/default_due_item_0".equals(tag)) {
            return new DefaultDueItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for default_due_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDTICKET: {
          // Like activity_search, this layout is matched only by its layout-v17 tag.
          // dialog_additional_fields, dialog_atp, fragment_adverse_visit_info and
          // layout_compliance follow the same pattern below.
          if ("layout-v17/dialog_add_ticket_0".equals(tag)) {
            return new DialogAddTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDITIONALFIELDS: {
          if ("layout-v17/dialog_additional_fields_0".equals(tag)) {
            return new DialogAdditionalFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_additional_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGATP: {
          if ("layout-v17/dialog_atp_0".equals(tag)) {
            return new DialogAtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_atp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADDAILYREPORT: {
          if ("layout/dialog_download_daily_report_0".equals(tag)) {
            return new DialogDownloadDailyReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_daily_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADRANGEREPORT: {
          if ("layout/dialog_download_range_report_0".equals(tag)) {
            return new DialogDownloadRangeReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_range_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERSEVISITINFO: {
          if ("layout-v17/fragment_adverse_visit_info_0".equals(tag)) {
            return new FragmentAdverseVisitInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adverse_visit_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDDEFAULTER: {
          if ("layout/fragment_child_defaulter_0".equals(tag)) {
            return new FragmentChildDefaulterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_defaulter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDDUE: {
          if ("layout/fragment_child_due_0".equals(tag)) {
            return new FragmentChildDueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_due is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATEBOTTOMSHEET: {
          if ("layout/fragment_date_bottom_sheet_0".equals(tag)) {
            return new FragmentDateBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTILR: {
          if ("layout/fragment_ilr_0".equals(tag)) {
            return new FragmentIlrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ilr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHFILTER: {
          if ("layout/fragment_search_filter_0".equals(tag)) {
            return new FragmentSearchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLANGUAGE: {
          if ("layout/fragment_select_language_0".equals(tag)) {
            return new FragmentSelectLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONTYPE: {
          if ("layout/fragment_session_type_0".equals(tag)) {
            return new FragmentSessionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWOMENDEFAULTER: {
          if ("layout/fragment_women_defaulter_0".equals(tag)) {
            return new FragmentWomenDefaulterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_women_defaulter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWOMENDUE: {
          if ("layout/fragment_women_due_0".equals(tag)) {
            return new FragmentWomenDueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_women_due is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMPLIANCE: {
          if ("layout-v17/layout_compliance_0".equals(tag)) {
            return new LayoutComplianceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_compliance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTEDIMAGE: {
          if ("layout/layout_selected_image_0".equals(tag)) {
            return new LayoutSelectedImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_selected_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFRAGMENTWOMENDEFAULTER: {
          if ("layout/list_fragment_women_defaulter_0".equals(tag)) {
            return new ListFragmentWomenDefaulterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_fragment_women_defaulter is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFRAGMENTWOMENDUE: {
          if ("layout/list_fragment_women_due_0".equals(tag)) {
            return new ListFragmentWomenDueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_fragment_women_due is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISELECTITEM: {
          if ("layout/multi_select_item_0".equals(tag)) {
            return new MultiSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFILTERLAYOUT: {
          if ("layout/search_filter_layout_0".equals(tag)) {
            return new SearchFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_filter_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Every known code has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose content spans several root views. It looks only at the first view's
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view must carry a tag, otherwise a RuntimeException is thrown.
    // No case here constructs a binding, so every path that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. It reads only
   * InnerLayoutIdLookup and not the internal codes.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is also the result for any unknown tag, so
    // callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-v17/dialog_atp_0" returns R.layout.dialog_atp, while "layout/dialog_atp_0"
    // is not a key and returns 0. The Integer is unboxed only after the null check, so a missing
    // key does not throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present and maps to "_all". SparseArray.get returns null for any other id, and
    // that null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base-adapters mapper from the data-binding library, so that bindings and ids it
    // provides can be resolved alongside this module's own.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built when convertBrIdToString first touches sKeys, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its one entry. It maps binding variable ids to their names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, named "_all". This module registers no other variable names here.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the same tags the switch in getDataBinder accepts, keyed to their layout resource ids.
   * It is a nested class, so the map is built only on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 28 matches both the 28 keys below and the 28 internal codes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key must equal, character for character, the tag string checked in the matching
      // switch case. Otherwise getLayoutId and getDataBinder disagree about which tags exist.
      sKeys.put("layout/activity_adverse_event_0", R.layout.activity_adverse_event);
      sKeys.put("layout/activity_children_report_0", R.layout.activity_children_report);
      sKeys.put("layout/activity_reports_dashboard_0", R.layout.activity_reports_dashboard);
      // This key keeps the layout-v17 prefix that the LAYOUT_ACTIVITYSEARCH case demands. The four
      // other layout-v17 keys below are paired with their cases the same way.
      sKeys.put("layout-v17/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_women_report_0", R.layout.activity_women_report);
      sKeys.put("layout/adverse_event_item_0", R.layout.adverse_event_item);
      sKeys.put("layout/default_due_item_0", R.layout.default_due_item);
      sKeys.put("layout-v17/dialog_add_ticket_0", R.layout.dialog_add_ticket);
      sKeys.put("layout-v17/dialog_additional_fields_0", R.layout.dialog_additional_fields);
      sKeys.put("layout-v17/dialog_atp_0", R.layout.dialog_atp);
      sKeys.put("layout/dialog_download_daily_report_0", R.layout.dialog_download_daily_report);
      sKeys.put("layout/dialog_download_range_report_0", R.layout.dialog_download_range_report);
      sKeys.put("layout-v17/fragment_adverse_visit_info_0", R.layout.fragment_adverse_visit_info);
      sKeys.put("layout/fragment_child_defaulter_0", R.layout.fragment_child_defaulter);
      sKeys.put("layout/fragment_child_due_0", R.layout.fragment_child_due);
      sKeys.put("layout/fragment_date_bottom_sheet_0", R.layout.fragment_date_bottom_sheet);
      sKeys.put("layout/fragment_ilr_0", R.layout.fragment_ilr);
      sKeys.put("layout/fragment_search_filter_0", R.layout.fragment_search_filter);
      sKeys.put("layout/fragment_select_language_0", R.layout.fragment_select_language);
      sKeys.put("layout/fragment_session_type_0", R.layout.fragment_session_type);
      sKeys.put("layout/fragment_women_defaulter_0", R.layout.fragment_women_defaulter);
      sKeys.put("layout/fragment_women_due_0", R.layout.fragment_women_due);
      sKeys.put("layout-v17/layout_compliance_0", R.layout.layout_compliance);
      sKeys.put("layout/layout_selected_image_0", R.layout.layout_selected_image);
      sKeys.put("layout/list_fragment_women_defaulter_0", R.layout.list_fragment_women_defaulter);
      sKeys.put("layout/list_fragment_women_due_0", R.layout.list_fragment_women_due);
      sKeys.put("layout/multi_select_item_0", R.layout.multi_select_item);
      sKeys.put("layout/search_filter_layout_0", R.layout.search_filter_layout);
    }
  }
}
