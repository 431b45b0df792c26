// Stand-in for the IDE's icon set: blank icons.
package icons;

import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

public final class StudioIcons {
  public static final class Common {
    public static final Icon SUCCESS = new EmptyIcon(16);
    public static final Icon ERROR = new EmptyIcon(16);
  }
}
