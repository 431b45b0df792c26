/*
 * Drives the App Link testing window end to end on sample projects. Each test opens a project,
 * optionally with a device log, waits for the window to load its modules, then works through its
 * Swing components. It checks labels, run configurations, usage events and the deep link rules.
 * Every Swing access goes through invokeAndWait, and waits poll on the event thread because
 * manifests load off it. Everything hangs off one parent Disposable, which is disposed after each
 * test.
 */
package com.google.urlassistant.ui;

import static com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventSource.*;
import static com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventState.*;
import static org.junit.Assert.*;

import com.android.tools.analytics.UsageTracker;
import com.android.tools.idea.logcat.AndroidLogcatService;
import com.android.tools.idea.run.AndroidRunConfiguration;
import com.google.urlassistant.util.DeepLinkUtils;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent;
import com.intellij.execution.*;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.ui.UIUtil;
import host.PanelHost;
import icons.StudioIcons;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.*;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The panel's jobs through the window as the start builds it, then the rules they rest on. */
public class AppLinkTestingWindowTest {
  /**
   * Folder of sample module manifests and a device log. open(SAMPLE, ...) loads the whole folder
   * as one project.
   */
  private static final File SAMPLE = new File("stubs/sample");
  private static final File DEVICE_LOG = new File(SAMPLE, "device.log");
  private static final String MANIFEST = "/src/main/AndroidManifest.xml";
  private static final String NEWS = "https://news.example.com/";
  private static final String ARTICLE = "com.example.news.ArticleActivity";
  private static final String ABOUT = "com.example.news.about.AboutActivity";
  private static final String MAPS_TO_ABOUT = "The URL maps to " + ABOUT + " (app)";
  @Rule public TemporaryFolder myFolder = new TemporaryFolder();
  /**
   * Parent of the window and of manifest reads started with it, so tearDown ends them all
   * together.
   */
  private final Disposable myParent = Disposer.newDisposable();
  private RunManager myRunManager;
  private AppLinkTestingWindow myWindow;

  @After
  public void tearDown() throws Exception {
    // Disposal runs on the event thread, like every other window call.
    edt(() -> Disposer.dispose(myParent));
  }

  private void open(File androidProject, File deviceLog) throws Exception {
    Project project = PanelHost.openProject(androidProject, deviceLog, myParent);
    myRunManager = RunManager.getInstance(project);
    // Cleared before the window exists, so events() sees only what the window logs from here on.
    UsageTracker.getLoggedEvents().clear();
    edt(() -> {
      myWindow = new AppLinkTestingWindow(project, myParent);
      // selectNotify starts loading modules, as when the window's tab is selected.
      myWindow.selectNotify();
    });
    // Loading is done when the label shows, as for a project with no app module, or when the
    // activity box holds more than its first, automatic entry.
    waitFor(() -> myWindow.myShortResultLabel.isVisible() || box(1).getItemCount() > 1);
  }

  private File project(String... modules) throws Exception {
    File root = myFolder.newFolder();
    for (String module : modules) {
      // Each module gets only its src/main/AndroidManifest.xml, copied from the sample module of
      // the same name.
      new File(root, module + "/src/main").mkdirs();
      Files.copy(new File(SAMPLE, module + MANIFEST).toPath(), new File(root, module + MANIFEST).toPath());
    }
    return root;
  }

  private static void edt(Runnable action) throws Exception {
    // invokeAndWait blocks until the action has run and rethrows its failure wrapped in
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(action);
  }

  private static <T> T read(Supplier<T> value) throws Exception {
    // A list carries the value out of the lambda, which cannot assign a local variable.
    List<T> result = new ArrayList<>();
    edt(() -> result.add(value.get()));
    return result.get(0);
  }

  private static void waitFor(Supplier<Boolean> condition) throws Exception {
    // Polls for up to 500 × 10 ms, about five seconds, reading the condition on the event thread
    // each time.
    for (int i = 0; i < 500 && !read(condition); i++) {
      Thread.sleep(10);
    }
    // The final read turns a timeout into a test failure instead of a silent pass.
    assertTrue(read(condition));
  }

  private JComboBox<?> box(int index) {
    // Index 0 is the module box and index 1 the activity box, in the panel's component order.
    return UIUtil.findComponentsOfType(myWindow.asPanel(), JComboBox.class).get(index);
  }

  private List<String> activities() {
    return IntStream.range(0, box(1).getItemCount()).mapToObj(i -> box(1).getItemAt(i).toString())
      .collect(Collectors.toList());
  }

  private JTextField urlField() {
    return UIUtil.findComponentOfType(myWindow.asPanel(), JTextField.class);
  }

  private void press(int keyCode) {
    for (KeyListener listener : urlField().getKeyListeners()) {
      // Calls the key listeners directly instead of posting an event, so the window reacts within
      // the current event-thread task. Callers must already be on that thread.
      listener.keyPressed(new KeyEvent(urlField(), KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }
  }

  /** The label right after Run Test; the device's answer comes later. */
  private String runTest(String url) throws Exception {
    // Typing, clicking and reading happen in one event-thread task, so this is the label Run Test
    // sets at once. Any answer from logcat arrives later through invokeLater.
    return read(() -> {
      urlField().setText(url);
      // The panel's first button is Run Test.
      UIUtil.findComponentOfType(myWindow.asPanel(), JButton.class).doClick();
      return myWindow.myShortResultLabel.getText();
    });
  }

  private String label() throws Exception {
    // A hidden label reads as null, which lets tests check that it was hidden.
    return read(() -> myWindow.myShortResultLabel.isVisible() ? myWindow.myShortResultLabel.getText() : null);
  }

  /** The activity that the URL maps to, or null. */
  private String mapped(String url) throws Exception {
    // The activity is read in the same event-thread task as the check, and only when the URL
    // qualifies.
    return read(() -> myWindow.isQualifiedAppLinkUrl(url) ? myWindow.myActivityData.getActivityName() : null);
  }

  private static List<?> events() {
    // Only the states are compared, in the order they were logged.
    return UsageTracker.getLoggedEvents().stream().map(AppLinksAssistantEvent::eventState).collect(Collectors.toList());
  }

  @Test
  public void openingChoosesTheOnlyAppModuleAndFillsUrlAndActivities() throws Exception {
    // The widgets module has no activity, so app is the only module to choose and the module box
    // stays hidden.
    open(project("app", "widgets"), null);
    assertEquals("app", myWindow.getCurrentModule().getName());
    assertFalse(box(0).isVisible());
    assertEquals(NEWS + "articles/", read(() -> urlField().getText()));
    // The first entry lets the window pick the activity from the URL; the rest are app's
    // activities.
    List<String> activities = List.of("Determine automatically", "com.example.news.MainActivity", ARTICLE, ABOUT);
    assertEquals(activities, read(this::activities));
  }

  @Test
  public void severalModulesShowTheModuleBoxAndChoosingOneChangesUrlAndActivities() throws Exception {
    open(SAMPLE, null);
    assertEquals(2, myWindow.getModulesCount());
    assertTrue(box(0).isVisible());
    // The first event comes from the module selection source.
    assertEquals(APP_LINKS_TEST_PANEL_MODULE_SELECTION, UsageTracker.getLoggedEvents().get(0).eventSource());
    // Choosing a module reloads asynchronously, hence the wait.
    edt(() -> myWindow.setUserSelectedModule(myWindow.getModuleAt(1)));
    waitFor(() -> activities().contains("com.example.shop.CartActivity"));
    // The URL field takes the shop module's first deep link, a pattern rule written as the
    // manifest has it.
    assertEquals("https://shop.example.com/item/.*", read(() -> urlField().getText()));
  }

  @Test
  public void noModuleWithAnActivityIsReported() throws Exception {
    open(project("widgets"), null);
    // A project whose only module has no activity shows this label instead of activities.
    assertEquals("No app module found", label());
  }

  @Test
  public void runTestWithTheActivityDeterminedAutomatically() throws Exception {
    open(SAMPLE, DEVICE_LOG);
    assertEquals(MAPS_TO_ABOUT, runTest("http://news.example.com/about"));
    RunnerAndConfigurationSettings settings = myRunManager.getAllSettings().get(0);
    assertEquals("URL http://news.example.com/about", settings.getName());
    AndroidRunConfiguration configuration = (AndroidRunConfiguration)settings.getConfiguration();
    assertEquals("http://news.example.com/about", configuration.getLaunchUrl());
    // With the activity determined automatically, the configuration carries only the launch URL
    // and the module.
    assertNull(configuration.getActivity());
    assertEquals("app", configuration.getModule().getName());
    // One OPENED from opening the window, then OPENED and COMPLETED for the Run Test.
    assertEquals(List.of(OPENED, OPENED, COMPLETED), events());
    // The device's log opened ArticleActivity where AboutActivity was expected, and that answer
    // replaces the label set by Run Test.
    assertEquals("The device opened " + ARTICLE + " instead of " + ABOUT, label());
  }

  @Test
  public void runTestWithAChosenActivity() throws Exception {
    open(SAMPLE, null);
    // Index 3 is ABOUT, after the automatic entry and two app activities.
    edt(() -> box(1).setSelectedIndex(3));
    // A chosen activity is launched even though this URL maps to ArticleActivity.
    assertEquals("The URL will launch " + ABOUT, runTest(NEWS + "articles/1"));
    RunnerAndConfigurationSettings settings = myRunManager.getAllSettings().get(0);
    // The configuration name adds the chosen activity in parentheses.
    assertEquals("URL " + NEWS + "articles/1 (" + ABOUT + ")", settings.getName());
    assertEquals(ABOUT, ((AndroidRunConfiguration)settings.getConfiguration()).getActivity());
    // Without a scheme the URL is malformed, even with an activity chosen.
    assertEquals("The URL is malformed", runTest("news.example.com"));
  }

  @Test
  public void runTestRefusesEmptyMalformedAndUnmappedUrls() throws Exception {
    open(SAMPLE, null);
    assertEquals("Enter a URL to test", runTest(""));
    assertEquals("The URL is malformed", runTest("news.example.com/about"));
    // "about" is an exact path, so "aboutus" maps to nothing.
    assertEquals("No activity maps this URL", runTest(NEWS + "aboutus"));
    assertSame(StudioIcons.Common.ERROR, myWindow.myShortResultLabel.getIcon());
    // Refused URLs create no run configuration.
    assertTrue(myRunManager.getAllSettings().isEmpty());
    // One OPENED from opening, then OPENED and FAILED for each of the three refused URLs.
    assertEquals(List.of(OPENED, OPENED, FAILED, OPENED, FAILED, OPENED, FAILED), events());
  }

  @Test
  public void theDeviceAnswerReachesTheLabel() throws Exception {
    open(SAMPLE, DEVICE_LOG);
    runTest(NEWS + "articles/7");
    assertEquals("Success: the device opened " + ARTICLE, label());
    assertSame(StudioIcons.Common.SUCCESS, myWindow.myShortResultLabel.getIcon());
    // The next run replays this unresolved-intent line instead of the device log.
    AndroidLogcatService.getInstance().setLinesLoggedOnRun(List.of("Activity not started, unable to resolve Intent"));
    runTest(NEWS + "about");
    assertEquals("No activity on the device took the URL", label());
  }

  @Test
  public void enterRunsTheTestAndOtherKeysHideTheLabel() throws Exception {
    open(SAMPLE, null);
    edt(() -> {
      urlField().setText(NEWS + "about");
      // Enter acts like Run Test.
      press(KeyEvent.VK_ENTER);
    });
    assertEquals(MAPS_TO_ABOUT, label());
    assertEquals(1, myRunManager.getAllSettings().size());
    // Any other key hides the result label.
    edt(() -> press(KeyEvent.VK_A));
    assertNull(label());
  }

  @Test
  public void reopeningReloadsAndAnswersAfterDisposeAreIgnored() throws Exception {
    open(SAMPLE, null);
    edt(() -> {
      urlField().setText("typed");
      myWindow.deselectNotify();
      // Deselecting and selecting again reloads, replacing the typed text with the default URL.
      myWindow.selectNotify();
    });
    waitFor(() -> urlField().getText().equals(NEWS + "articles/"));
    edt(() -> {
      myWindow.getListener().startListening(myWindow.getModuleAt(0), ARTICLE);
      AndroidLogcatService.getInstance().log("I ActivityManager: START u0 {cmp=com.example.news/.ArticleActivity}");
      // A START line for the expected activity arrives while listening, then the window is
      // disposed in the same task. The queued label update therefore finds the window disposed and
      // skips.
      Disposer.dispose(myWindow);
    });
    // Disposal drops the window's listener.
    assertNull(myWindow.getListener());
    assertNull(label());
  }

  @Test
  public void modelUpdateListenersHearEachRebuildOfTheActivities() throws Exception {
    open(SAMPLE, null);
    List<String> rebuilds = new ArrayList<>();
    // The listener runs after each rebuild of the activity list. It records index 1, the first
    // entry after the automatic one.
    myWindow.addModelUpdateListener(myParent, () -> rebuilds.add(activities().get(1)));
    edt(() -> myWindow.setUserSelectedModule(myWindow.getModuleAt(1)));
    waitFor(() -> rebuilds.contains("com.example.shop.ProductActivity"));
  }

  @Test
  public void manifestRulesGiveDeepLinks() throws Exception {
    open(SAMPLE, null);
    List<String> shopLinks = List.of("https://shop.example.com/item/.*", "https://shop.example.com/p/.*\\.html",
                                     "http://cart.example.com");
    // Each rule keeps the manifest's text. The cart link has no path because its filter declares
    // none.
    assertEquals(shopLinks, DeepLinkUtils.getModuleWithActivityAndDeeplinksFuture(myWindow.getModuleAt(1), null, myParent)
      .get().getSecond().getDeepLinkList().stream().map(link -> link.getUrl().toString()).collect(Collectors.toList()));
    // The empty prefix of a pathless filter maps any path on that host.
    assertEquals("com.example.shop.CartActivity", mapped("http://cart.example.com/any/path"));
  }

  @Test
  public void urlRulesMatchSchemeHostAndPath() throws Exception {
    open(SAMPLE, null);
    // Host case and the query are ignored.
    assertEquals(ABOUT, mapped("https://NEWS.example.com/about?from=mail"));
    assertNull(mapped("ftp://news.example.com/about"));
    assertNull(mapped("https://news.example.org/about"));
    // "about" is an exact path, so "about/team" does not match.
    assertNull(mapped(NEWS + "about/team"));
    // "articles/" is a prefix, so any deeper path matches.
    assertEquals(ARTICLE, mapped(NEWS + "articles/2026/12"));
    // "article" lacks the prefix's trailing slash.
    assertNull(mapped(NEWS + "article"));
    assertEquals("com.example.shop.ProductActivity", mapped("https://shop.example.com/p/red-shoes.html"));
    // The escaped dot in the pattern matches only a literal '.'.
    assertNull(mapped("https://shop.example.com/p/red-shoesxhtml"));
  }

  @Test
  public void logLinesOfTheRunDecideTheAnswer() throws Exception {
    open(SAMPLE, null);
    runTest(NEWS + "about");
    AndroidLogcatService logcat = AndroidLogcatService.getInstance();
    logcat.log("I ActivityManager: START u0 {cmp=com.example.news/.ArticleActivity}");
    assertEquals(MAPS_TO_ABOUT, label()); // the run ended: no more listening
    // Listening is started by hand for ABOUT, so the lines below are fed in directly.
    edt(() -> myWindow.getListener().startListening(myWindow.getModuleAt(0), ABOUT));
    // OtherTag is neither ActivityManager nor ActivityTaskManager, so the line is ignored.
    logcat.log("I OtherTag: START u0 {cmp=com.example.news/.ArticleActivity}");
    // A Displayed line is not a START line and decides nothing.
    logcat.log("I ActivityManager: Displayed com.example.news/.ArticleActivity");
    // The act= part before cmp= is skipped by the pattern, and a class without a leading '.' is
    // taken as fully qualified.
    logcat.log("I ActivityManager: START u0 {act=android.intent.action.VIEW cmp=com.example.news/" + ABOUT + "}");
    assertEquals("Success: the device opened " + ABOUT, label());
  }
}
