// Stand-in for the IDE that hosts the panel: the core application, a project of an Android project's modules, the
// stand-in device's log, and the panel in a frame.
package host;

import com.android.tools.idea.logcat.AndroidLogcatService;
import com.android.tools.idea.projectsystem.ProjectSystemUtil;
import com.google.urlassistant.ui.AppLinkTestingWindow;
import com.intellij.core.CoreApplicationEnvironment;
import com.intellij.execution.RunManager;
import com.intellij.mock.MockApplication;
import com.intellij.mock.MockProject;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PanelHost {
  private static CoreApplicationEnvironment ourEnvironment;

  public static void main(String[] args) throws IOException {
    Disposable parent = Disposer.newDisposable();
    Project project = openProject(new File(args[0]), args.length > 1 ? new File(args[1]) : null, parent);
    SwingUtilities.invokeLater(() -> {
      AppLinkTestingWindow window = new AppLinkTestingWindow(project, parent);
      JFrame frame = new JFrame("Test on Device or Emulator");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          Disposer.dispose(parent);
        }
      });
      frame.setContentPane(window.asPanel());
      frame.setSize(960, 420);
      frame.setVisible(true);
      window.selectNotify();
    });
  }

  /** A module with an Android facet for each folder that holds src/main/AndroidManifest.xml; the device logs deviceLog. */
  @NotNull
  public static Project openProject(@NotNull File androidProject, @Nullable File deviceLog, @NotNull Disposable parent)
    throws IOException {
    if (ourEnvironment == null) {
      ourEnvironment = new CoreApplicationEnvironment(Disposer.newDisposable()) {
        @Override
        protected MockApplication createApplication(@NotNull Disposable parentDisposable) {
          return new MockApplication(parentDisposable) {
            @Override
            public void invokeLater(@NotNull Runnable runnable) {
              SwingUtilities.invokeLater(runnable);
            }

            @Override
            public void invokeLater(@NotNull Runnable runnable, @NotNull ModalityState state) {
              // The modality state is ignored here; the platform's application holds such a
              // runnable until that modality state allows it.
              SwingUtilities.invokeLater(runnable);
            }
          };
        }
      };
      ourEnvironment.registerApplicationService(AndroidLogcatService.class, new AndroidLogcatService());
    }
    List<String> logLines = deviceLog == null ? List.of() : Files.readAllLines(deviceLog.toPath());
    AndroidLogcatService.getInstance().setLinesLoggedOnRun(logLines);
    MockProject project = new MockProject(ourEnvironment.getApplication().getPicoContainer(), parent);
    project.registerService(RunManager.class, new RunManager(project));
    List<AndroidFacet> facets = new ArrayList<>();
    for (File folder : androidProject.listFiles(File::isDirectory)) {
      File manifest = new File(folder, "src/main/AndroidManifest.xml");
      if (manifest.isFile()) {
        facets.add(new AndroidFacet(createModule(folder.getName(), project), manifest));
      }
    }
    project.putUserData(ProjectSystemUtil.ANDROID_FACETS, facets);
    return project;
  }

  @NotNull
  private static Module createModule(@NotNull String name, @NotNull Project project) {
    ClassLoader loader = Module.class.getClassLoader();
    // Modules compare by identity, and every other method answers with the folder name, getName
    // included, whatever its declared return type.
    return (Module)Proxy.newProxyInstance(loader, new Class<?>[]{Module.class}, (proxy, method, args) -> {
      String methodName = method.getName();
      if (methodName.equals("getProject")) return project;
      if (methodName.equals("equals")) return proxy == args[0];
      return methodName.equals("hashCode") ? System.identityHashCode(proxy) : name;
    });
  }
}
