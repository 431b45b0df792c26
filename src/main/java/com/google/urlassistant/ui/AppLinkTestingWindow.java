package com.google.urlassistant.ui;

import com.android.annotations.concurrency.UiThread;
import com.android.tools.idea.projectsystem.ProjectSystemUtil;
import com.android.tools.idea.run.AndroidRunConfiguration;
import com.android.tools.idea.run.AndroidRunConfigurationType;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.urlassistant.ActivityData;
import com.google.urlassistant.AppLinksAnalyticsProvider;
import com.google.urlassistant.DeepLinks;
import com.google.urlassistant.editor.UrlAssistantWindowBase;
import com.google.urlassistant.logcat.AppLinksExecutionListener;
import com.google.urlassistant.logcat.AppLinksLogLineListener;
import com.google.urlassistant.util.DeepLinkUtils;
import com.google.urlassistant.util.ManifestUtils;
import com.google.urlassistant.util.UrlAssistUtils;
import com.google.urlassistant.util.UrlAssistantBundle;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventSource;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventState;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.ProgramRunnerUtil;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.Gray;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBTextField;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.concurrency.SameThreadExecutor;
import com.intellij.util.containers.DisposableWrapperList;

import icons.StudioIcons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.CancellationException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIManager;

import kotlin.Pair;

import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;
import org.jetbrains.annotations.VisibleForTesting;

@UiThread
public class AppLinkTestingWindow implements UrlAssistantWindowBase {
  private static Logger getLog() {
    return Logger.getInstance(AppLinkTestingWindow.class);
  }

  private final Project myProject;
  private DeepLinks myDeepLinksData;
  private Module myModule = null;
  private JPanel myRootPanel;
  private JButton myLaunchTestButton;
  private JBTextField myUrlField;
  @VisibleForTesting JLabel myShortResultLabel;
  private JComboBox<Module> myModuleBox;
  private boolean isDisposed = false;
  private final ItemListener moduleItemListener;
  private final DefaultComboBoxModel<Module> myComboBoxModel;
  private final DisposableWrapperList<ModelUpdateListener> listeners;
  private JBLabel myTitleLabel;
  private JTextPane myDescriptionTextPane;
  private JBLabel mySmallTitleLabel;
  private final DefaultComboBoxModel<ActivitySelection> myActivitySelectionComboBoxModel;
  private JComboBox<ActivitySelection> myActivitySelectionComboBox;
  private static final JBColor GRAY_TEXT_COLOR = new JBColor(Gray._80, Gray._156);
  private AppLinksLogLineListener myLogLineListener;
  private boolean myIsWindowActivated;

  public JComponent getPanel() {
    return myRootPanel;
  }

  @Override
  public void dispose() {
    try {
      isDisposed = true;
      UrlAssistantWindowBase.super.dispose();
      if (myLogLineListener != null) {
        myLogLineListener.stopListening();
      }
      myLogLineListener = null;
    } catch (CancellationException e) {
      // Ignore
    } catch (Throwable t) {
      getLog().error(t);
    }
  }

  public AppLinkTestingWindow(@NotNull Project project, @NotNull Disposable parentDisposable) {
    moduleItemListener =
        new ItemListener() {
          @Override
          public void itemStateChanged(ItemEvent e) {
            if (myModuleBox.getItemCount() > 0 && e.getStateChange() == ItemEvent.SELECTED) {
              myModule = (Module) myModuleBox.getSelectedItem();

              Optional<DeepLinks.DeepLink> firstDeepLink =
                  myDeepLinksData.getDeepLinkList().stream()
                      .filter(dl -> dl.getActivityData().getModule().equals(myModule))
                      .findFirst();
              String firstUrlString = firstDeepLink.isPresent() ? firstDeepLink.get().getUrl().toString() : "";
              if (!isDisposed && StringUtil.isNotEmpty(firstUrlString)) {
                myUrlField.setText(firstUrlString);
              }

              // enable activity selection
              Futures.addCallback(
                  ManifestUtils.getAllActivities(
                      new Module[] {myModule}, false, false, AppLinkTestingWindow.this),
                  new FutureCallback<List<ActivityData>>() {
                    @Override
                    public void onSuccess(List<ActivityData> result) {
                      Object selectedItem = myActivitySelectionComboBoxModel.getSelectedItem();
                      if (selectedItem instanceof ActivitySelection) {
                        setupActivitySelectionComboBox(result, (ActivitySelection) selectedItem);
                      } else {
                        setupActivitySelectionComboBox(result, null);
                      }
                    }

                    public void onFailure(Throwable t) {
                      handleFailedFutureThrowable(t);
                    }
                  },
                  EdtExecutorService.getInstance());
            }
          }
        };
    myComboBoxModel = new DefaultComboBoxModel<>();
    listeners = new DisposableWrapperList<>();
    myActivitySelectionComboBoxModel = new DefaultComboBoxModel<>();
    myIsWindowActivated = false;

    $$$setupUI$$$();
    Disposer.register(parentDisposable, this);
    myProject = project;

    final Color backgroundColor = myRootPanel.getBackground();
    myDescriptionTextPane.setText(UrlAssistantBundle.message("test.url.launch.url.description.text"));
    myDescriptionTextPane.setBackground(backgroundColor);
    myShortResultLabel.setBackground(backgroundColor);
    myShortResultLabel.setVisible(false);
    mySmallTitleLabel.setForeground(GRAY_TEXT_COLOR);
    myUrlField.getEmptyText().setText(UrlAssistantBundle.message("test.url.launch.url.field.hint"));
    myModuleBox.addItemListener(moduleItemListener);
    myModuleBox.setModel(myComboBoxModel);
    myModuleBox.setEditable(false);
    myModuleBox.setVisible(false);

    if (myLogLineListener != null) {
      myLogLineListener.stopListening();
    } else {
      myLogLineListener = new AppLinksLogLineListener(this);
      myProject
          .getMessageBus()
          .connect(this)
          .subscribe(ExecutionManager.EXECUTION_TOPIC, new AppLinksExecutionListener(this));
    }

    addActionHandler();
    myRootPanel.setFocusTraversalPolicy(new LayoutFocusTraversalPolicy());

    myActivitySelectionComboBox.setModel(myActivitySelectionComboBoxModel);
  }

  // should only be called from the UI thread
  private void reloadDeepLinksData() {
    myComboBoxModel.removeAllElements();
    final Module lastSelectedModule = myModule;
    myDeepLinksData = new DeepLinks();
    List<ListenableFuture<@Nullable Pair<Module, DeepLinks>>> futures = new ArrayList<>();
    List<AndroidFacet> facets = new ArrayList<>(ProjectSystemUtil.getAndroidFacets(myProject));
    facets.sort(Comparator.comparing(facet -> facet.getModule().getName()));
    for (AndroidFacet facet: facets){
      futures.add(DeepLinkUtils.getModuleWithActivityAndDeeplinksFuture(facet.getModule(), null, this));
    }
    ListenableFuture<List<Pair<Module, DeepLinks>>> combinedFutures =
      Futures.successfulAsList(futures);
    Futures.addCallback(combinedFutures, new FutureCallback<List<Pair<Module, DeepLinks>>>() {
      @Override
      public void onSuccess(List<@Nullable Pair<Module, DeepLinks>> result) {
        ApplicationManager.getApplication().invokeLater(
          () -> {
            if (isDisposed) {
              return;
            }
            for (@Nullable Pair<Module, DeepLinks> moduleWithDeepLinks: result) {
              if (moduleWithDeepLinks == null) {
                continue;
              }
              Module module = moduleWithDeepLinks.getFirst();
              DeepLinks deepLinks = moduleWithDeepLinks.getSecond();
              if (module != null) {
                myComboBoxModel.addElement(module);
              }
              if (deepLinks != null) {
                myDeepLinksData.addDeepLinks(deepLinks.getDeepLinkList());
              }
            }
            setupModuleComboBox(lastSelectedModule);
          }
        );
      }

      public void onFailure(Throwable t) {
        handleFailedFutureThrowable(t);
      }
    }, SameThreadExecutor.INSTANCE);
  }

  private void setupModuleComboBox(@Nullable Module lastSelectedModule) {
    int appModuleCnt = myComboBoxModel.getSize();
    myModuleBox.setVisible(false);
    myModuleBox.setSelectedItem(null);

    // Set up the corresponding UI based on No. of apps.
    if (appModuleCnt == 0) {
      setShortResultLabel(UrlAssistantBundle.message("test.url.no.app.module.found"), false);
      myModule = null;
    } else if (appModuleCnt == 1) {
      myModuleBox.setSelectedItem(myComboBoxModel.getElementAt(0));
    } else {
      // show the module selection if there are multiple modules in the
      // project
      myModuleBox.setVisible(true);
      AppLinksAnalyticsProvider.trackEvent(
          EventSource.APP_LINKS_TEST_PANEL_MODULE_SELECTION,
          EventState.OPENED,
          myProject);
      if (lastSelectedModule == null) {
        myModuleBox.setSelectedItem(myComboBoxModel.getElementAt(0));
      } else {
        myModuleBox.setSelectedItem(lastSelectedModule);
      }
    }
  }

  private void setupActivitySelectionComboBox(List<ActivityData> activities, @Nullable ActivitySelection lastSelectedActivity) {
    myActivitySelectionComboBoxModel.removeAllElements();
    ActivitySelection automaticActivitySelection = new AutomaticallyDeterminedActivity();
    myActivitySelectionComboBoxModel.addElement(automaticActivitySelection);
    for (ActivityData activity: activities) {
      ActivitySelection manualActivitySelection = new ManuallySelectedActivity(activity.getActivityName());
      myActivitySelectionComboBoxModel.addElement(manualActivitySelection);
      if (lastSelectedActivity != null && activity.getActivityName().equals(lastSelectedActivity.toString())) {
        myActivitySelectionComboBoxModel.setSelectedItem(manualActivitySelection);
      }
    }
    listeners.forEach(ModelUpdateListener::onChange);
  }

  private void addActionHandler() {
    myLaunchTestButton.addActionListener(e -> launchAppViaAppLinks(myUrlField.getText()));
    myUrlField.addKeyListener(
        new KeyAdapter() {
          @Override
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              myLaunchTestButton.doClick();
            } else {
              myShortResultLabel.setVisible(false);
            }
          }
        });
  }

  @VisibleForTesting
  boolean isQualifiedAppLinkUrl(@Nullable String url) {
    if (StringUtil.isEmpty(url)) {
      setShortResultLabel(
          UrlAssistantBundle.message("test.url.launch.url.empty.url.error.message"),
          false);
      return false;
    }

    // Multiple modules, let's check the selected app module.
    if (myModuleBox.isVisible()) {
      myModule = (Module) myModuleBox.getSelectedItem();
    }

    // Check if the selection contains null.
    if (myModule == null) {
      setShortResultLabel(
          UrlAssistantBundle.message("test.url.launch.url.null.module.error.message"),
          false);
      return false;
    }

    // If the activity is being manually selected, just check that the URL string is well-formed
    if (!shouldAutomaticallyDetermineActivity()) {
      if (UrlAssistUtils.isUrlValid(url)) {
        setShortResultLabel(
            UrlAssistantBundle.message("test.url.activity.manually.selected", myActivitySelectionComboBoxModel.getSelectedItem()),
            true);
        return true;
      }
      setShortResultLabel(UrlAssistantBundle.message("test.url.malformed.url.error"), false);
      return false;
    }
    try {
      myActivityData = UrlAssistUtils.findAssociatedActivity(
          myDeepLinksData.getDeepLinkList(), url);
      if (myActivityData == null) {
        setShortResultLabel(UrlAssistantBundle.message("check.url.mapping.fail"),
                            false);
        return false;
      }
      setShortResultLabel(
          UrlAssistantBundle.message("test.url.check.url.mapping.result",
                                     myActivityData.getActivityAndModuleName()),
          true);
      return true;
    } catch (MalformedURLException e) {
      setShortResultLabel(UrlAssistantBundle.message("test.url.malformed.url.error"),
                          false);
      return false;
    }
  }

  void launchAppViaAppLinks(@Nullable String url) {
    AppLinksAnalyticsProvider.trackEvent(
        EventSource.APP_LINKS_TEST_PANEL_RUN_TEST_BUTTON, EventState.OPENED, myProject);
    if (url != null && isQualifiedAppLinkUrl(url)) {
      Object activityComboBoxSelectedItem = myActivitySelectionComboBoxModel.getSelectedItem();
      String activityComboBoxSelection = Objects.isNull(activityComboBoxSelectedItem)
        ? ""
        : activityComboBoxSelectedItem.toString();
      String activityToLaunch = shouldAutomaticallyDetermineActivity()
        ? myActivityData.getActivityName()
        : activityComboBoxSelection;
      myLogLineListener.startListening(myModule, activityToLaunch);
      RunManager runManager = RunManager.getInstance(myProject);
      String activitySpecification = shouldAutomaticallyDetermineActivity() ? "" : " (" + activityComboBoxSelection + ")";
      RunnerAndConfigurationSettings settings =
          runManager.createConfiguration(
            "URL " + url + activitySpecification,
                  AndroidRunConfigurationType.getInstance().getFactory());
      AndroidRunConfiguration configuration =
          (AndroidRunConfiguration) settings.getConfiguration();
      if (shouldAutomaticallyDetermineActivity()) {
        configuration.setLaunchUrl(url);
      } else {
        configuration.setLaunchUrlToActivity(url, activityComboBoxSelection);
      }
      configuration.setModule(myModule);
      settings.storeInLocalWorkspace();
      runManager.addConfiguration(settings);
      ProgramRunnerUtil.executeConfiguration(settings, DefaultRunExecutor.getRunExecutorInstance());

      AppLinksAnalyticsProvider.trackEvent(
          AppLinksAssistantEvent.EventSource.APP_LINKS_TEST_PANEL_RUN_TEST_BUTTON,
          AppLinksAssistantEvent.EventState.COMPLETED,
          myProject);
    } else {
      AppLinksAnalyticsProvider.trackEvent(
          AppLinksAssistantEvent.EventSource.APP_LINKS_TEST_PANEL_RUN_TEST_BUTTON,
          AppLinksAssistantEvent.EventState.FAILED,
          myProject);
    }
  }

  private boolean shouldAutomaticallyDetermineActivity() {
    Object selection = myActivitySelectionComboBoxModel.getSelectedItem();
    return Objects.isNull(selection) || selection instanceof AutomaticallyDeterminedActivity;
  }

  public void setShortResultLabel(@NotNull String message, boolean success) {
    myShortResultLabel.setText(message);
    myShortResultLabel.setIcon(success ? StudioIcons.Common.SUCCESS : StudioIcons.Common.ERROR);
    myShortResultLabel.setVisible(true);
  }

  @Nullable
  @TestOnly
  Module getCurrentModule() {
    return myModule;
  }

  @Nullable
  @TestOnly
  Module getUserSelectedModule() {
    return (Module) myComboBoxModel.getSelectedItem();
  }

  @Nullable
  @TestOnly
  Module getModuleAt(int index) {
    return myComboBoxModel.getElementAt(index);
  }

  @TestOnly
  void setUserSelectedModule(@NotNull Module module) {
    myComboBoxModel.setSelectedItem(module);
  }

  @TestOnly
  int getModulesCount() {
    return myComboBoxModel.getSize();
  }

  @Override
  public boolean isDisposed() {
    return isDisposed;
  }

  @Override
  public void selectNotify() {
    if (!myIsWindowActivated && !isDisposed) {
      reloadDeepLinksData();
      myIsWindowActivated = true;
    }
  }

  @Override
  public void deselectNotify() {
    myIsWindowActivated = false;
  }

  @Override
  @NotNull
  public JComponent asPanel() {
    return getPanel();
  }

  public void addModelUpdateListener(Disposable parentDisposable, ModelUpdateListener listener) {
    listeners.add(listener, parentDisposable);
  }

  @Nullable
  public AppLinksLogLineListener getListener() {
    return myLogLineListener;
  }

  private void handleFailedFutureThrowable(Throwable t) {
    if (!isDisposed && !(t instanceof CancellationException)) {
      getLog().error(t);
    }
  }

  interface ModelUpdateListener {
    void onChange();
  }

  @VisibleForTesting ActivityData myActivityData;

  private static class AutomaticallyDeterminedActivity implements ActivitySelection {
    @Override
    public String getAdbCommand() {
      return "";
    }

    @Override
    public boolean equals(Object o) {
      return Objects.nonNull(o) && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
      return UrlAssistantBundle.message("test.url.activity.determine.automatically").hashCode();
    }

    @Override
    public String toString() {
      return UrlAssistantBundle.message("test.url.activity.determine.automatically");
    }
  }

  private static class ManuallySelectedActivity implements ActivitySelection {
    private final String name;
    ManuallySelectedActivity(final String name) {
      this.name = name;
    }

    @Override
    public String getAdbCommand() {
      return "";
    }

    @Override
    public boolean equals(Object o) {
      if (Objects.isNull(o) || getClass() != o.getClass()) return false;
      ManuallySelectedActivity activity = (ManuallySelectedActivity) o;
      return Objects.equals(name, activity.name);
    }

    @Override
    public int hashCode() {
      return name.hashCode();
    }

    @Override public String toString() {
      return name;
    }

  }

  private interface ActivitySelection {
    String getAdbCommand();
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    myRootPanel = new JPanel();
    myRootPanel.setLayout(new GridLayoutManager(12, 3, new Insets(20, 30, 0, 30), -1, -1, false, false));
    myRootPanel.setFocusCycleRoot(true);
    myRootPanel.setMinimumSize(new Dimension(-1, 297));
    myRootPanel.setPreferredSize(new Dimension(-1, 297));
    final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
    myRootPanel.add(spacer1, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 10), new Dimension(-1, 10), 0, false));
    myShortResultLabel = new JLabel();
    myShortResultLabel.setFocusable(false);
    myRootPanel.add(myShortResultLabel, new GridConstraints(10, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
    myRootPanel.add(spacer2, new GridConstraints(11, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
    final com.intellij.uiDesigner.core.Spacer spacer3 = new com.intellij.uiDesigner.core.Spacer();
    myRootPanel.add(spacer3, new GridConstraints(6, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 10), new Dimension(-1, 10), 0, false));
    myDescriptionTextPane = new JTextPane();
    myDescriptionTextPane.setContentType("text/html");
    myDescriptionTextPane.setEditable(false);
    myDescriptionTextPane.setEnabled(true);
    myDescriptionTextPane.setFocusCycleRoot(false);
    myDescriptionTextPane.setFocusable(false);
    Font myDescriptionTextPaneFont = UIManager.getFont("Label.font");
    if (myDescriptionTextPaneFont != null) myDescriptionTextPane.setFont(myDescriptionTextPaneFont);
    myDescriptionTextPane.setText("<html>\n  <head>\n    \n  </head>\n  <body>\n  </body>\n</html>\n");
    myDescriptionTextPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
    myRootPanel.add(myDescriptionTextPane, new GridConstraints(3, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, 0, null, null, null, 0, false));
    final com.intellij.uiDesigner.core.Spacer spacer4 = new com.intellij.uiDesigner.core.Spacer();
    myRootPanel.add(spacer4, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 10), new Dimension(-1, 10), 0, false));
    mySmallTitleLabel = new JBLabel();
    mySmallTitleLabel.setFocusable(false);
    Font mySmallTitleLabelFont = this.$$$getFont$$$(null, -1, 12, mySmallTitleLabel.getFont());
    if (mySmallTitleLabelFont != null) mySmallTitleLabel.setFont(mySmallTitleLabelFont);
    mySmallTitleLabel.setText("App Links Assistant");
    myRootPanel.add(mySmallTitleLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_SOUTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myTitleLabel = new JBLabel();
    myTitleLabel.setFocusable(false);
    Font myTitleLabelFont = this.$$$getFont$$$(null, Font.PLAIN, 22, myTitleLabel.getFont());
    if (myTitleLabelFont != null) myTitleLabel.setFont(myTitleLabelFont);
    myTitleLabel.setText("Test on Device or Emulator");
    myRootPanel.add(myTitleLabel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JBLabel jBLabel1 = new JBLabel();
    jBLabel1.setFocusable(false);
    jBLabel1.setIcon(new ImageIcon(getClass().getResource("/url_assistant/step_four.png")));
    myRootPanel.add(jBLabel1, new GridConstraints(0, 0, 2, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myLaunchTestButton = new JButton();
    myLaunchTestButton.setText("Run Test");
    myRootPanel.add(myLaunchTestButton, new GridConstraints(9, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myModuleBox = new JComboBox();
    myModuleBox.setEnabled(true);
    myRootPanel.add(myModuleBox, new GridConstraints(5, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myRootPanel.add(panel1, new GridConstraints(7, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    myUrlField = new JBTextField();
    myUrlField.setToolTipText("");
    panel1.add(myUrlField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JBLabel jBLabel2 = new JBLabel();
    jBLabel2.setFocusable(false);
    Font jBLabel2Font = this.$$$getFont$$$(null, -1, 14, jBLabel2.getFont());
    if (jBLabel2Font != null) jBLabel2.setFont(jBLabel2Font);
    jBLabel2.setText("URL");
    panel1.add(jBLabel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_SOUTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myActivitySelectionComboBox = new JComboBox();
    panel1.add(myActivitySelectionComboBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JLabel label1 = new JLabel();
    this.$$$loadLabelText$$$(label1, ResourceBundle.getBundle("messages/UrlAssistBundle").getString("test.url.activity"));
    panel1.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() {
    return myRootPanel;
  }

  /** @noinspection ALL */
  private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
    if (currentFont == null) return null;
    String resultName;
    if (fontName == null) {
      resultName = currentFont.getName();
    } else {
      Font testFont = new Font(fontName, Font.PLAIN, 10);
      if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
        resultName = fontName;
      } else {
        resultName = currentFont.getName();
      }
    }
    return new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
  }

  /** @noinspection ALL */
  private void $$$loadLabelText$$$(JLabel component, String text) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) break;
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

}
