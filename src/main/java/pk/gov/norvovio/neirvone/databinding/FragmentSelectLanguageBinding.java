/*
 * Exposes the views of fragment_select_language (the radio group, three radio buttons and the
 * select button) and provides the static inflate and bind entry points for that layout. Each entry
 * point ends in a library call keyed by R.layout.fragment_select_language that builds the
 * generated implementation. That implementation passes the looked-up views back through the
 * constructor in parameter order. The one-argument forms fill in DataBindingUtil's default
 * component.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for fragment_select_language: the language radio group and the select button.
 */
public abstract class FragmentSelectLanguageBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final Button btnSelect;

  @NonNull
  public final RadioButton rbPashto;

  /**
   * Set from the view with id rb_roman_urdu; the field name drops the underscores.
   */
  @NonNull
  public final RadioButton rbRomanUrdu;

  @NonNull
  public final RadioButton rbSindhi;

  /**
   * The group itself; the three RadioButton fields are separate references to individual buttons.
   */
  @NonNull
  public final RadioGroup rdgLanguages;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected FragmentSelectLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSelect, RadioButton rbPashto, RadioButton rbRomanUrdu,
      RadioButton rbSindhi, RadioGroup rdgLanguages) {
    // The fields are final and set once here, so each binding keeps the same view references for
    // its lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelect = btnSelect;
    this.rbPashto = rbPashto;
    this.rbRomanUrdu = rbRomanUrdu;
    this.rbSindhi = rbSindhi;
    this.rdgLanguages = rdgLanguages;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which makes the actual inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<FragmentSelectLanguageBinding>inflateInternal(inflater, R.layout.fragment_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentSelectLanguageBinding>inflateInternal(inflater, R.layout.fragment_select_language, null, false, component);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View view) {
    // Binds an already inflated fragment_select_language view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (FragmentSelectLanguageBinding)bind(component, view, R.layout.fragment_select_language);
  }
}
