/*
 * Gives adverse_event_item a binding with two text views, plus the inflate and bind entry points.
 * Overloads without a component use DataBindingUtil's default and call the deprecated ones. Those
 * hand R.layout.adverse_event_item to ViewDataBinding, which creates the concrete binding and
 * fills tvComplaints and tvIshospitalized once in the constructor.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for adverse_event_item, one earlier adverse event: its complaints and whether the
 * patient was hospitalized.
 */
public abstract class AdverseEventItemBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, so it refers to the same view for the binding's whole
   * life.
   */
  @NonNull
  public final MaterialTextView tvComplaints;

  @NonNull
  public final MaterialTextView tvIshospitalized;

  /**
   * Views arrive in name order, complaints before hospitalized, and are stored unchanged after the
   * base class is set up.
   */
  protected AdverseEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView tvComplaints, MaterialTextView tvIshospitalized) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvComplaints = tvComplaints;
    this.tvIshospitalized = tvIshospitalized;
  }

  @NonNull
  public static AdverseEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdverseEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root. When false, root only
    // supplies layout params, the usual choice for list rows.
    return ViewDataBinding.<AdverseEventItemBinding>inflateInternal(inflater, R.layout.adverse_event_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdverseEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdverseEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's layout params are not taken from any container.
    return ViewDataBinding.<AdverseEventItemBinding>inflateInternal(inflater, R.layout.adverse_event_item, null, false, component);
  }

  public static AdverseEventItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdverseEventItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adverse_event_item; the lookup is keyed by that layout id,
    // which makes the cast hold.
    return (AdverseEventItemBinding)bind(component, view, R.layout.adverse_event_item);
  }
}
