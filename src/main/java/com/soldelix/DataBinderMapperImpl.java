/*
 * Maps Android layout resource ids and root-view tags to the binding classes that wrap those
 * layouts. getDataBinder turns a resource id into a small local key through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the view's tag and builds the binding variant for the
 * folder the tag names: default, sw600dp or sw720dp. getLayoutId runs the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * All tables are static, filled once in static initializers and only read afterwards, so the three
 * tag and id sets must be edited together.
 */
package com.soldelix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soldelix.databinding.ActivityAccountBindingImpl;
import com.soldelix.databinding.ActivityAccountBindingSw600dpImpl;
import com.soldelix.databinding.ActivityAccountBindingSw720dpImpl;
import com.soldelix.databinding.ActivityCategorySelectionBindingImpl;
import com.soldelix.databinding.ActivityChangePasswordBindingImpl;
import com.soldelix.databinding.ActivityChangePasswordBindingSw600dpImpl;
import com.soldelix.databinding.ActivityChangePasswordBindingSw720dpImpl;
import com.soldelix.databinding.ActivityContentDetailsBindingImpl;
import com.soldelix.databinding.ActivityContentDetailsBindingSw600dpImpl;
import com.soldelix.databinding.ActivityContentDetailsBindingSw720dpImpl;
import com.soldelix.databinding.ActivityDetailsBindingImpl;
import com.soldelix.databinding.ActivityDetailsBindingSw600dpImpl;
import com.soldelix.databinding.ActivityDetailsBindingSw720dpImpl;
import com.soldelix.databinding.ActivityDownloadsBindingImpl;
import com.soldelix.databinding.ActivityDownloadsBindingSw600dpImpl;
import com.soldelix.databinding.ActivityDownloadsBindingSw720dpImpl;
import com.soldelix.databinding.ActivityEndQuizBindingImpl;
import com.soldelix.databinding.ActivityEndQuizBindingSw600dpImpl;
import com.soldelix.databinding.ActivityEndQuizBindingSw720dpImpl;
import com.soldelix.databinding.ActivityForgotPwdBindingImpl;
import com.soldelix.databinding.ActivityForgotPwdBindingSw600dpImpl;
import com.soldelix.databinding.ActivityForgotPwdBindingSw720dpImpl;
import com.soldelix.databinding.ActivityHomeBindingImpl;
import com.soldelix.databinding.ActivityHomeBindingSw600dpImpl;
import com.soldelix.databinding.ActivityHomeBindingSw720dpImpl;
import com.soldelix.databinding.ActivityLanguageSelectionBindingImpl;
import com.soldelix.databinding.ActivityLinkedAccountBindingImpl;
import com.soldelix.databinding.ActivityLinkedAccountBindingSw600dpImpl;
import com.soldelix.databinding.ActivityLinkedAccountBindingSw720dpImpl;
import com.soldelix.databinding.ActivityLoginBindingImpl;
import com.soldelix.databinding.ActivityLoginBindingSw600dpImpl;
import com.soldelix.databinding.ActivityLoginBindingSw720dpImpl;
import com.soldelix.databinding.ActivityMembershipBindingImpl;
import com.soldelix.databinding.ActivityMembershipBindingSw600dpImpl;
import com.soldelix.databinding.ActivityMembershipBindingSw720dpImpl;
import com.soldelix.databinding.ActivityPerformanceBindingImpl;
import com.soldelix.databinding.ActivityPerformanceBindingSw600dpImpl;
import com.soldelix.databinding.ActivityPerformanceBindingSw720dpImpl;
import com.soldelix.databinding.ActivityQuizBindingImpl;
import com.soldelix.databinding.ActivityQuizBindingSw600dpImpl;
import com.soldelix.databinding.ActivityQuizBindingSw720dpImpl;
import com.soldelix.databinding.ActivityRegisterBindingImpl;
import com.soldelix.databinding.ActivityRegisterBindingSw600dpImpl;
import com.soldelix.databinding.ActivityRegisterBindingSw720dpImpl;
import com.soldelix.databinding.ActivityScanQRBindingImpl;
import com.soldelix.databinding.ActivityScanQRBindingSw600dpImpl;
import com.soldelix.databinding.ActivityScanQRBindingSw720dpImpl;
import com.soldelix.databinding.ActivityUpdateProfileBindingImpl;
import com.soldelix.databinding.ActivityUpdateProfileBindingSw600dpImpl;
import com.soldelix.databinding.ActivityUpdateProfileBindingSw720dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys run from 1 to 18 with no gaps. Each must stay above zero, because
   * getDataBinder reads 0 (what SparseIntArray returns for an absent key) as "not a layout of this
   * mapper".
   */
  private static final int LAYOUT_ACTIVITYCATEGORYSELECTION = 1;

  private static final int LAYOUT_ACTIVITYCHNAGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYCONTENTDETAILS = 3;

  private static final int LAYOUT_ACTIVITYDETAILS = 4;

  private static final int LAYOUT_ACTIVITYENDQUIZ = 5;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYHOME = 7;

  private static final int LAYOUT_ACTIVITYLANGUAGESELECTION = 8;

  private static final int LAYOUT_ACTIVITYLINKEDACCOUNT = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMEMBERSHIP = 11;

  private static final int LAYOUT_ACTIVITYMYACCOUNT = 12;

  private static final int LAYOUT_ACTIVITYMYDOWNLODS = 13;

  private static final int LAYOUT_ACTIVITYMYPERFORMANCE = 14;

  private static final int LAYOUT_ACTIVITYQRSCAN = 15;

  private static final int LAYOUT_ACTIVITYQUIZ = 16;

  private static final int LAYOUT_ACTIVITYREGISTER = 17;

  private static final int LAYOUT_ACTIVITYUPDATEPROFILE = 18;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The initial capacity
   * of 18 matches the 18 puts below; further puts would still work and simply grow the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout resource gets a single entry however many screen-size variants it has; which
    // variant was inflated is told apart later by the view tag, not by this id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_selection, LAYOUT_ACTIVITYCATEGORYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chnage_password, LAYOUT_ACTIVITYCHNAGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_details, LAYOUT_ACTIVITYCONTENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_details, LAYOUT_ACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_end_quiz, LAYOUT_ACTIVITYENDQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_selection, LAYOUT_ACTIVITYLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_linked_account, LAYOUT_ACTIVITYLINKEDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_membership, LAYOUT_ACTIVITYMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_account, LAYOUT_ACTIVITYMYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_downlods, LAYOUT_ACTIVITYMYDOWNLODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_performance, LAYOUT_ACTIVITYMYPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrscan, LAYOUT_ACTIVITYQRSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quiz, LAYOUT_ACTIVITYQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_profile, LAYOUT_ACTIVITYUPDATEPROFILE);
  }

  /**
   * Builds the binding for one inflated root view. Unknown layout ids give null. A known id with
   * no tag throws RuntimeException, and a tag naming none of that layout's variants throws
   * IllegalArgumentException. Example: R.layout.activity_home looks up to 7; a tag of
   * "layout-sw600dp/activity_home_0" then matches the third check in case 7 and returns
   * ActivityHomeBindingSw600dpImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, which skips the whole block and falls through to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // never need a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Within each case the order of the checks has no effect: the tag strings differ, so at most
      // one equals the tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORYSELECTION: {
          // Calling equals on the string literal lets a tag of any Object type be compared; a
          // non-String tag compares false and ends in the IllegalArgumentException below.
          if ("layout/activity_category_selection_0".equals(tag)) {
            return new ActivityCategorySelectionBindingImpl(component, view);
          }
          // Only the default-folder tag is accepted for this layout, so an sw600dp or sw720dp tag
          // for it lands here.
          throw new IllegalArgumentException("The tag for activity_category_selection is invalid. Received: " + tag);
        }
        // The layout activity_chnage_password is bound by the ActivityChangePasswordBinding
        // classes; the three tags select the default, sw720dp and sw600dp implementations.
        case  LAYOUT_ACTIVITYCHNAGEPASSWORD: {
          if ("layout/activity_chnage_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_chnage_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_chnage_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingSw600dpImpl(component, view);
          }
          // The message names the layout and appends the received tag, so the mismatched folder
          // shows in the exception text.
          throw new IllegalArgumentException("The tag for activity_chnage_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTENTDETAILS: {
          if ("layout-sw600dp/activity_content_details_0".equals(tag)) {
            return new ActivityContentDetailsBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_content_details_0".equals(tag)) {
            return new ActivityContentDetailsBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_content_details_0".equals(tag)) {
            return new ActivityContentDetailsBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_content_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILS: {
          if ("layout/activity_details_0".equals(tag)) {
            return new ActivityDetailsBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_details_0".equals(tag)) {
            return new ActivityDetailsBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_details_0".equals(tag)) {
            return new ActivityDetailsBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDQUIZ: {
          if ("layout-sw600dp/activity_end_quiz_0".equals(tag)) {
            return new ActivityEndQuizBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_end_quiz_0".equals(tag)) {
            return new ActivityEndQuizBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_end_quiz_0".equals(tag)) {
            return new ActivityEndQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_quiz is invalid. Received: " + tag);
        }
        // The layout activity_forgot_password is bound by the ActivityForgotPwdBinding classes.
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPwdBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPwdBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPwdBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout-sw720dp/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Like category selection, this layout has only the default-folder variant, so any other
        // tag throws.
        case  LAYOUT_ACTIVITYLANGUAGESELECTION: {
          if ("layout/activity_language_selection_0".equals(tag)) {
            return new ActivityLanguageSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINKEDACCOUNT: {
          if ("layout-sw600dp/activity_linked_account_0".equals(tag)) {
            return new ActivityLinkedAccountBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_linked_account_0".equals(tag)) {
            return new ActivityLinkedAccountBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_linked_account_0".equals(tag)) {
            return new ActivityLinkedAccountBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_linked_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout-sw600dp/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERSHIP: {
          if ("layout-sw720dp/activity_membership_0".equals(tag)) {
            return new ActivityMembershipBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_membership_0".equals(tag)) {
            return new ActivityMembershipBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_membership_0".equals(tag)) {
            return new ActivityMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_membership is invalid. Received: " + tag);
        }
        // The layout activity_my_account is bound by the ActivityAccountBinding classes, so a
        // search by layout name will not find them.
        case  LAYOUT_ACTIVITYMYACCOUNT: {
          if ("layout-sw720dp/activity_my_account_0".equals(tag)) {
            return new ActivityAccountBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_my_account_0".equals(tag)) {
            return new ActivityAccountBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_my_account_0".equals(tag)) {
            return new ActivityAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_account is invalid. Received: " + tag);
        }
        // The layout activity_my_downlods is bound by the ActivityDownloadsBinding classes.
        case  LAYOUT_ACTIVITYMYDOWNLODS: {
          if ("layout-sw600dp/activity_my_downlods_0".equals(tag)) {
            return new ActivityDownloadsBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_my_downlods_0".equals(tag)) {
            return new ActivityDownloadsBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_my_downlods_0".equals(tag)) {
            return new ActivityDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_downlods is invalid. Received: " + tag);
        }
        // The layout activity_my_performance is bound by the ActivityPerformanceBinding classes.
        case  LAYOUT_ACTIVITYMYPERFORMANCE: {
          if ("layout/activity_my_performance_0".equals(tag)) {
            return new ActivityPerformanceBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_my_performance_0".equals(tag)) {
            return new ActivityPerformanceBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_my_performance_0".equals(tag)) {
            return new ActivityPerformanceBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_performance is invalid. Received: " + tag);
        }
        // The layout activity_qrscan is bound by the ActivityScanQRBinding classes.
        case  LAYOUT_ACTIVITYQRSCAN: {
          if ("layout/activity_qrscan_0".equals(tag)) {
            return new ActivityScanQRBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_qrscan_0".equals(tag)) {
            return new ActivityScanQRBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_qrscan_0".equals(tag)) {
            return new ActivityScanQRBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrscan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZ: {
          if ("layout-sw600dp/activity_quiz_0".equals(tag)) {
            return new ActivityQuizBindingSw600dpImpl(component, view);
          }
          if ("layout-sw720dp/activity_quiz_0".equals(tag)) {
            return new ActivityQuizBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_quiz_0".equals(tag)) {
            return new ActivityQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout-sw720dp/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingSw720dpImpl(component, view);
          }
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPROFILE: {
          if ("layout-sw600dp/activity_update_profile_0".equals(tag)) {
            return new ActivityUpdateProfileBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_update_profile_0".equals(tag)) {
            return new ActivityUpdateProfileBindingImpl(component, view);
          }
          if ("layout-sw720dp/activity_update_profile_0".equals(tag)) {
            return new ActivityUpdateProfileBindingSw720dpImpl(component, view);
          }
          // Each of the 18 cases ends either in a return or in this kind of throw, so no known
          // layout leaves the switch.
          throw new IllegalArgumentException("The tag for activity_update_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every local key from 1 to 18 has a case that
    // returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. A null or empty array gives null. For a
   * known layout it checks only that the first view has a tag and throws if not; no branch builds
   * a binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id. Null and unknown tags both give 0.
   * Every folder variant of a layout maps to the same id: "layout-sw720dp/activity_quiz_0" and
   * "layout/activity_quiz_0" both give R.layout.activity_quiz.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading the nested class's field triggers its static initializer on first use, so the table
    // is built on the first call of this method.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because an unboxed null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0 is mapped, to "_all"; any other id gives null, the value SparseArray.get
   * returns for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding one new mapper from
   * androidx.databinding.library.baseAdapters, for layouts this class does not map.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table for convertBrIdToString; it is created with room for 2 but holds one entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The 50 puts below are 16 layouts with three variants plus 2 with one. HashMap rounds an
   * initial capacity of 50 up to 64 buckets, whose resize threshold at the default 0.75 load
   * factor is 48, so the table grows once while it is filled.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Keys must equal, character for character, the tag literals compared in getDataBinder.
      // Adding a layout variant means editing this map, that switch and, for a new layout,
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_category_selection_0", R.layout.activity_category_selection);
      sKeys.put("layout/activity_chnage_password_0", R.layout.activity_chnage_password);
      sKeys.put("layout-sw720dp/activity_chnage_password_0", R.layout.activity_chnage_password);
      sKeys.put("layout-sw600dp/activity_chnage_password_0", R.layout.activity_chnage_password);
      sKeys.put("layout-sw600dp/activity_content_details_0", R.layout.activity_content_details);
      sKeys.put("layout/activity_content_details_0", R.layout.activity_content_details);
      sKeys.put("layout-sw720dp/activity_content_details_0", R.layout.activity_content_details);
      sKeys.put("layout/activity_details_0", R.layout.activity_details);
      sKeys.put("layout-sw600dp/activity_details_0", R.layout.activity_details);
      sKeys.put("layout-sw720dp/activity_details_0", R.layout.activity_details);
      sKeys.put("layout-sw600dp/activity_end_quiz_0", R.layout.activity_end_quiz);
      sKeys.put("layout-sw720dp/activity_end_quiz_0", R.layout.activity_end_quiz);
      sKeys.put("layout/activity_end_quiz_0", R.layout.activity_end_quiz);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout-sw600dp/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout-sw720dp/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout-sw720dp/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout-sw600dp/activity_home_0", R.layout.activity_home);
      // Only the default-folder tag exists for language selection, matching the single check in
      // its case.
      sKeys.put("layout/activity_language_selection_0", R.layout.activity_language_selection);
      sKeys.put("layout-sw600dp/activity_linked_account_0", R.layout.activity_linked_account);
      sKeys.put("layout/activity_linked_account_0", R.layout.activity_linked_account);
      sKeys.put("layout-sw720dp/activity_linked_account_0", R.layout.activity_linked_account);
      sKeys.put("layout-sw600dp/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-sw720dp/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout-sw720dp/activity_membership_0", R.layout.activity_membership);
      sKeys.put("layout-sw600dp/activity_membership_0", R.layout.activity_membership);
      sKeys.put("layout/activity_membership_0", R.layout.activity_membership);
      sKeys.put("layout-sw720dp/activity_my_account_0", R.layout.activity_my_account);
      sKeys.put("layout-sw600dp/activity_my_account_0", R.layout.activity_my_account);
      sKeys.put("layout/activity_my_account_0", R.layout.activity_my_account);
      sKeys.put("layout-sw600dp/activity_my_downlods_0", R.layout.activity_my_downlods);
      sKeys.put("layout-sw720dp/activity_my_downlods_0", R.layout.activity_my_downlods);
      sKeys.put("layout/activity_my_downlods_0", R.layout.activity_my_downlods);
      sKeys.put("layout/activity_my_performance_0", R.layout.activity_my_performance);
      sKeys.put("layout-sw720dp/activity_my_performance_0", R.layout.activity_my_performance);
      sKeys.put("layout-sw600dp/activity_my_performance_0", R.layout.activity_my_performance);
      sKeys.put("layout/activity_qrscan_0", R.layout.activity_qrscan);
      sKeys.put("layout-sw720dp/activity_qrscan_0", R.layout.activity_qrscan);
      sKeys.put("layout-sw600dp/activity_qrscan_0", R.layout.activity_qrscan);
      sKeys.put("layout-sw600dp/activity_quiz_0", R.layout.activity_quiz);
      sKeys.put("layout-sw720dp/activity_quiz_0", R.layout.activity_quiz);
      sKeys.put("layout/activity_quiz_0", R.layout.activity_quiz);
      sKeys.put("layout-sw720dp/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout-sw600dp/activity_register_0", R.layout.activity_register);
      sKeys.put("layout-sw600dp/activity_update_profile_0", R.layout.activity_update_profile);
      sKeys.put("layout/activity_update_profile_0", R.layout.activity_update_profile);
      // The three tags of a layout may appear in any order, since each is a separate key and all
      // map to the same resource id.
      sKeys.put("layout-sw720dp/activity_update_profile_0", R.layout.activity_update_profile);
    }
  }
}
