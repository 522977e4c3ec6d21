/*
 * Drives main the way a user would, through its menu items, buttons and text fields on the FX
 * thread, then checks the window, the controls and the rows main writes to the database. The tests
 * run in their Order numbers and build on each other: a sign-in or an opened document list left by
 * one test is what the next one starts from. login and documents are helpers that wrap the sign-in
 * form and the document combo box. The last test has no Order and only checks main's string
 * helpers.
 */
package com.obdador.pdfviewer;

import static com.obdador.pdfviewer.App.fx;
import static com.obdador.pdfviewer.App.item;
import static com.obdador.pdfviewer.App.one;
import static com.obdador.pdfviewer.App.sql;
import static com.obdador.pdfviewer.App.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4j.objects.SQL;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javafx.event.ActionEvent;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SpinnerValueFactory;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** main's jobs from its menu; the last two close the window. */
@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {
    @BeforeAll
    static void start() throws Exception { App.start(); }

    /**
     * Reaches the window through pnepdf's scene, since main exposes no stage directly.
     */
    static Stage stage() { return (Stage) main._pnepdf.getObject().getScene().getWindow(); }

    /** Signs out, then in through loginfrm with button1 or Enter; returns the new loginlog Status. */
    static String login(String user, String password, boolean enter) throws Exception {
        // Clearing loginlog first means the status read afterwards belongs only to this attempt;
        // null means no attempt was logged.
        sql("delete from loginlog");
        fx(() -> {
            // Signing out and then in again resets the form whatever state the previous test left.
            item("logout").fire();
            item("login").fire();
            main._textfield1.setText(user);
            main._textfield2.setText(password);
            // Enter in the password field raises its action, so both ways of submitting are
            // covered.
            if (enter) main._textfield2.getObject().fireEvent(new ActionEvent());
            else main._button1.getObject().fire();
            return null;
        });
        return one("select Status from loginlog where User=?", user);
    }

    static List<Object> documents() throws Exception { return fx(() -> List.copyOf(main._combobox1.getObject().getItems())); }

    @Test
    @Order(1)
    void startShowsWindowThenPdfViewAndZoomList() throws Exception {
        assertTrue(fx(() -> stage().isMaximized() && stage().isShowing()));
        assertEquals("Lumio PDF Viewer", fx(() -> stage().getTitle()));
        assertTrue(fx(() -> main._menubar1.getObject().isVisible() && !main._imageview1.getObject().isVisible()));
        // The first scroll pane under pnepdf has to be pdf1's own, which proves the view was added
        // to that pane.
        assertTrue(fx(() -> main._pnepdf.getObject().lookup(".scroll-pane") == main._pdf1._myscrollpane.getObject()));
        // The zoom list runs from "10%" to "200%" in steps of 10, which makes 20 entries.
        List<String> zooms = IntStream.rangeClosed(1, 20).mapToObj(i -> i * 10 + "%").collect(Collectors.toList());
        assertEquals(zooms, fx(() -> ((SpinnerValueFactory.ListSpinnerValueFactory<?>) main._spinner2.getObject().getValueFactory()).getItems()));
        assertFalse(fx(() -> item("login").isDisable()));
    }

    @Test
    @Order(2)
    void signInWithButton() throws Exception {
        assertEquals("Pass", login("u_ok", "pw1", false));
        assertEquals("Lumio PDF Viewer (Acme)", fx(() -> stage().getTitle()));
        assertTrue(fx(() -> item("login").isDisable() && !item("logout").isDisable() && !item("openb").isDisable()));
        assertFalse(fx(() -> main._loginfrm.getObject().isVisible()));
    }

    @Test
    @Order(3)
    void signOutFromMenu() throws Exception {
        // Online is set to a marker first, so the check below proves that signing out cleared it.
        sql("update students set Online='stale' where User='u_ok'");
        // The document pane is opened first, so the test can see that signing out hides it.
        fx(() -> { item("openb").fire(); item("logout").fire(); return null; });
        assertTrue(fx(() -> !item("login").isDisable() && item("logout").isDisable() && item("openb").isDisable()));
        assertFalse(fx(() -> main._documents.getObject().isVisible()));
        assertEquals("", one("select Online from students where User='u_ok'"));
    }

    @Test
    @Order(4)
    void signInRefusals() throws Exception {
        assertEquals("Fail", login("u_ok", "wrong", false));
        assertFalse(fx(() -> item("login").isDisable()));
        // A blank password writes no loginlog row and leaves the form on screen.
        assertNull(login("u_ok", " ", false));
        assertTrue(fx(() -> main._loginfrm.getObject().isVisible()));
        login("u_online", "pw1", false);
        assertEquals("In Use Try Again", fx(() -> main._button1.getObject().getText()));
        login("u_expired", "pw1", false);
        assertEquals("Account Expired", fx(() -> main._button1.getObject().getText()));
        // u_comp's password is right, yet the attempt is logged as Fail because the company is
        // expired.
        assertEquals("Fail", login("u_comp", "pw1", true));
        assertEquals("Company Account Expired", fx(() -> main._button1.getObject().getText()));
        assertTrue(fx(() -> item("logout").isDisable() && !item("login").isDisable()));
    }

    @Test
    @Order(5)
    void sessionTimesOut() throws Exception {
        assertEquals("Pass", login("u_ok", "pw1", true));
        // Leaves the session one step short of its limit, so the next tick of main's timer ends it
        // within the 15-second wait.
        fx(() -> main._used = main._usedlimit - 1);
        until(() -> main._loginfrm.getObject().isVisible() && !item("login").isDisable() && item("openb").isDisable(), 15);
    }

    @Test
    @Order(6)
    void openListsTheCompanysDocumentsByCategory() throws Exception {
        // u_cat has category Math, so only Acme's Math documents are listed; u_ok has All and also
        // gets Biology.
        login("u_cat", "pw1", true);
        fx(() -> { item("openb").fire(); return null; });
        assertEquals(List.of("Algebra", "Secret", "Missing"), documents());
        // _arrbooks is filled from index 1: Algebra is at 1 and Secret at 2, with the location and
        // password already decoded.
        assertEquals(App.url("/three.pdf"), main._arrbooks[1].location);
        assertEquals("secret", main._arrbooks[2].password);
        assertTrue(fx(() -> main._documents.getObject().isVisible()));
        login("u_ok", "pw1", true);
        fx(() -> { item("openb").fire(); return null; });
        assertEquals(List.of("Algebra", "Biology", "Secret", "Missing"), documents());
    }

    @Test
    @Order(7)
    void filterKeepsMatchingNamesAndEmptyOpensNothing() throws Exception {
        // The filter keeps names that contain the text, so "io" leaves only Biology; button4 and
        // Enter in textfield3 both apply it.
        fx(() -> { main._textfield3.setText("io"); main._button4.getObject().fire(); return null; });
        assertEquals(List.of("Biology"), documents());
        fx(() -> { main._textfield3.setText("zzz"); main._textfield3.getObject().fireEvent(new ActionEvent()); return null; });
        assertEquals(List.of(), documents());
        // Opening with an empty list changes nothing: the title stays as it was and no booklog row
        // is written.
        fx(() -> { main._button2.getObject().fire(); return null; });
        assertEquals("Lumio PDF Viewer (Acme)", fx(() -> stage().getTitle()));
        assertEquals("0", one("select count(*) from booklog"));
    }

    @Test
    @Order(8)
    void openTheChosenDocument() throws Exception {
        fx(() -> { item("openb").fire(); main._textfield3.setText("Sec"); main._button4.getObject().fire(); return null; });
        // Opening Secret passes its decoded password along, so the locked one-page PDF renders.
        fx(() -> { main._button2.getObject().fire(); return null; });
        assertEquals("Lumio PDF Viewer (Acme) - Secret", fx(() -> stage().getTitle()));
        assertEquals("Acme u_ok", one("select concat(Company,' ',User) from booklog where BookName='Secret'"));
        until(() -> main._pdf1._getpagecount() == 1 && main._pdf1._contentpane.getObject().getChildren().size() == 1, 15);
        fx(() -> { item("openb").fire(); main._textfield3.setText("Miss"); main._button4.getObject().fire(); return null; });
        fx(() -> { main._button2.getObject().fire(); return null; });
        // A failed download raises nothing the test can wait for, so it waits a fixed time and
        // then checks that the view is empty.
        Thread.sleep(1000);
        assertEquals(0, (int) fx(() -> main._pdf1._getpagecount()));
        assertTrue(fx(() -> main._pdf1._contentpane.getObject().getChildren().isEmpty()));
    }

    @Test
    @Order(9)
    void closeFromMenuWritesOnlineAndClosesConnection() throws Exception {
        // Marks Online again so the check below proves that closing also signs out.
        sql("update students set Online='stale' where User='u_ok'");
        fx(() -> { item("closeit").fire(); return null; });
        until(() -> !stage().isShowing() && !main._sql1.IsInitialized(), 5);
        assertEquals("", one("select Online from students where User='u_ok'"));
    }

    @Test
    @Order(10)
    void unreachableDatabaseShowsPaneoffWhoseButtonCloses() throws Exception {
        fx(() -> {
            stage().show();
            // Port 1 refuses the connection, and using the event name sql1 on main.ba sends the
            // failed Ready event to main's own handler, which shows paneoff.
            new SQL().InitializeAsync(main.ba, "sql1", "", "jdbc:mysql://127.0.0.1:1/appdb", "DB_USER", "DB_PASSWORD");
            return null;
        });
        until(() -> main._paneoff.getObject().isVisible(), 15);
        fx(() -> { main._button3.getObject().fire(); return null; });
        assertFalse(fx(() -> stage().isShowing()));
    }

    @Test
    void decodeRestsOnHexAndSubstringRules() throws Exception {
        // hextoint ignores case and gives 0 for any non-hex character; substr gives "" when start
        // is at the end, and a length of 0 or one past the end gives the rest of the string.
        assertEquals(255, main._hextoint("fF"));
        assertEquals(0, main._hextoint("1g"));
        assertEquals(0, main._hextoint(" "));
        assertEquals("", main._substr("abc", 3, 1));
        assertEquals("bc", main._substr("abc", 1, 0));
        assertEquals("bc", main._substr("abc", 1, 9));
        assertEquals("", main._decode(""));
        assertEquals("a.pdf", main._filenameof("http://h/d/a.pdf"));
    }
}
