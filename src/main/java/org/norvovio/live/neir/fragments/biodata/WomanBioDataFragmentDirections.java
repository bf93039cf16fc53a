/*
 * Builds the navigation action from the woman bio-data screen to the scanner, carrying one boolean
 * isChild argument. actionBioDataWomanToScanner creates the action with the flag already in its
 * argument map, and setIsChild can replace it. getArguments copies the flag into a Bundle under
 * the key "isChild", and getActionId names the action the navigation graph runs.
 */
package org.norvovio.live.neir.fragments.biodata;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import pk.gov.norvovio.neirvone.R;

/**
 * Holds only the static factory, so it is never instantiated.
 */
public class WomanBioDataFragmentDirections {
  private WomanBioDataFragmentDirections() {
  }

  @NonNull
  public static ActionBioDataWomanToScanner actionBioDataWomanToScanner(boolean isChild) {
    return new ActionBioDataWomanToScanner(isChild);
  }

  public static class ActionBioDataWomanToScanner implements NavDirections {
    /**
     * Arguments by name. The constructor always puts isChild, so the key is present on every
     * instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionBioDataWomanToScanner(boolean isChild) {
      this.arguments.put("isChild", isChild);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionBioDataWomanToScanner setIsChild(boolean isChild) {
      this.arguments.put("isChild", isChild);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true here because of the constructor, so the Bundle always carries the flag.
      if (arguments.containsKey("isChild")) {
        boolean isChild = (boolean) arguments.get("isChild");
        __result.putBoolean("isChild", isChild);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_bioDataWoman_to_scanner;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsChild() {
      // Unboxes the stored Boolean. This is sound because the key is set from construction onward.
      return (boolean) arguments.get("isChild");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBioDataWomanToScanner that = (ActionBioDataWomanToScanner) object;
      // Equality covers presence of the key, the flag and the action id, the same values hashCode
      // uses, so equal actions hash alike.
      if (arguments.containsKey("isChild") != that.arguments.containsKey("isChild")) {
        return false;
      }
      if (getIsChild() != that.getIsChild()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With isChild true, this gives 31*1+1 = 32, then 32*31 plus the action id.
      result = 31 * result + (getIsChild() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBioDataWomanToScanner(actionId=" + getActionId() + "){"
          + "isChild=" + getIsChild()
          + "}";
    }
  }
}
