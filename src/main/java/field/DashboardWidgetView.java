/*
 * Shows one dashboard tile. The constructor inflates a fixed layout into this view and keeps its
 * icon, title and value children, and setData later fills them from a SecondaryModule. The tile's
 * type string selects both the title text and the icon, while the value is shown as text for every
 * type. The companion object holds no state.
 */
package field;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.fenlerel.fenlerel.R;

import app.lists.SecondaryModule;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DashboardWidgetView extends ConstraintLayout {
   public static final DashboardWidgetCompanion Companion = new DashboardWidgetCompanion(null);
   private final ImageView iconView;
   private final TextView titleView;
   private final TextView valueView;


   /**
    * The three lookups must come after the inflate call, because the children exist only once the
    * layout is attached to this view. A missing id stores null and fails later in setData, and a
    * child of another type fails the cast here.
    */
   public DashboardWidgetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      View.inflate(context, R.layout.widget_car_chargers, this);
      View findViewById = this.findViewById(R.id.widget_iv);
      this.iconView = (ImageView)findViewById;
      findViewById = this.findViewById(R.id.widget_title_tv);
      this.titleView = (TextView)findViewById;
      findViewById = this.findViewById(R.id.value);
      this.valueView = (TextView)findViewById;
   }

   /**
    * Bits of defaultsMask mark arguments to replace with defaults. Bit 2 passes a null
    * AttributeSet and bit 4 passes 0 as the style, so a mask of 6 behaves like calling the main
    * constructor with (context, null, 0).
    */
   public DashboardWidgetView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? (AttributeSet)null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * widget must not be null. A null or unrecognised type leaves the title and icon as they were,
    * so in that case only the value line changes.
    */
   public final void setData(SecondaryModule widget) {
      String type = widget.getType();
      if (type != null) {
         switch(type) {
         case "carChargers":
            this.titleView.setText(R.string.dahboard_widget_car_chargers);
            this.iconView.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(),  R.drawable.ic_car_charger, this.getContext().getTheme()));
            break;
         case "waterHeaters":
            this.titleView.setText(R.string.dahboard_widget_water_heaters);
            this.iconView.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(),  R.drawable.ic_water_heater, this.getContext().getTheme()));
            break;
         case "heatpumps":
            this.titleView.setText(R.string.dashboard_widget_heatpumps);
            this.iconView.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(),  R.drawable.ic_heat_pump, this.getContext().getTheme()));
            break;
         case "v2xChargers":
            this.titleView.setText(R.string.dashboard_widget_v2x_chargers);
            this.iconView.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(),  R.drawable.ic_v2x_car_charger, this.getContext().getTheme()));
            break;
         default:
            break;
         }
      }

      this.valueView.setText((CharSequence)(String.valueOf(widget.getValue())));
   }
   /**
    * Has no members beyond its two constructors; the marker constructor only delegates to the
    * private one.
    */
   public static final class DashboardWidgetCompanion {
      private DashboardWidgetCompanion() {
      }

      public DashboardWidgetCompanion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
