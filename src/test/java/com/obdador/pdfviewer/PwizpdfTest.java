/*
 * Tests the PDF view exactly as main builds it, using main's pdf1 inside pnepdf together with
 * main's page and zoom spinners and its click handler. Before each test the document is closed and
 * three.pdf is reopened from the local server, and the test waits until all three pages have
 * images. The helpers fire synthetic Ctrl+wheel and click events on the FX thread, then wait until
 * the view's zoom, the spinner text and rendering all agree. The checks cover layout, page
 * tracking while scrolling, zoom bounds, the anchor point during Ctrl+wheel, relayout after a
 * resize, password handling and loading from a file path.
 */
package com.obdador.pdfviewer;

import static com.obdador.pdfviewer.App.fx;
import static com.obdador.pdfviewer.App.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.PaneWrapper;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Screen;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** The PDF view as main joins it: main's pdf1 in pnepdf, with main's spinners and click handler. */
@Order(1)
class PwizpdfTest {
    /**
     * Always main._pdf1, fetched again before each test.
     */
    static pwizpdf pdf;

    @BeforeEach
    void openThreePages() throws Exception {
        App.start();
        pdf = main._pdf1;
        fx(() -> { pdf._closedocument(); main._openurl(App.url("/three.pdf"), ""); return null; });
        // The page count alone is not enough, since images are set later, page by page.
        until(() -> pdf._getpagecount() == 3 && rendered(), 15);
    }

    static boolean rendered() throws Exception {
        // True only when every page rectangle has its image and no rendering pass is still
        // running.
        for (int i = 0; i < pdf._rectangles.getSize(); i++) if (!((pwizpdf._pdfrectangle) pdf._rectangles.Get(i)).imageIsSet) return false;
        return !pdf._rendering;
    }

    static Pane content() { return pdf._contentpane.getObject(); }

    /**
     * Waits until the view's zoom value and spinner2's text agree and rendering is finished.
     */
    static void zoom(float z, String shown) throws Exception { until(() -> pdf._zoom == z && shown.equals(main._spinner2.getValue()) && rendered(), 15); }

    /** A Ctrl+wheel step at a scene point. */
    static void wheel(double deltaY, double x, double y) throws Exception {
        fx(() -> {
            // The sixth argument is controlDown, set to true; a positive deltaY is a wheel step
            // up.
            Event.fireEvent(content(), new ScrollEvent(ScrollEvent.SCROLL, x, y, x, y, false, true, false, false, false, false,
                0, deltaY, 0, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
            return null;
        });
    }

    /** A click on the first page, which bubbles up to main's pnepdf. */
    static void click() throws Exception {
        fx(() -> {
            // A single primary click with stillSincePress set, so it counts as a click rather than
            // the end of a drag.
            Event.fireEvent(content().getChildren().get(0), new MouseEvent(MouseEvent.MOUSE_CLICKED, 10, 10, 10, 10, MouseButton.PRIMARY, 1,
                false, false, false, false, false, false, false, false, false, true, null));
            return null;
        });
    }

    @Test
    void pagesAreRenderedStackedCentredAndSizedByDpiAndZoom() throws Exception {
        // The default zoom is 0.8 on a 612-point-wide page: at 96 dpi, 612 / 72 * 96 * 0.8 =
        // 652.8, which floors to 652 pixels.
        double width = Math.floor(612 / 72.0 * Screen.getPrimary().getDpi() * 0.8);
        assertEquals(3, (int) fx(() -> content().getChildren().size()));
        for (int i = 0; i < 3; i++) {
            Pane page = (Pane) content().getChildren().get(i);
            assertEquals(width, page.getPrefWidth());
            assertEquals(width, ((javafx.scene.image.ImageView) page.getChildren().get(0)).getImage().getWidth(), 1);
            // Pages are centred across the content pane and stacked with a 3-pixel top margin and
            // 6 pixels between them, so page i sits at i * (height + 6) + 3.
            assertEquals((content().getPrefWidth() - width) / 2, page.getLayoutX(), 0.5);
            assertEquals(i * (page.getPrefHeight() + 6) + 3, page.getLayoutY(), 0.5);
        }
    }

    @Test
    void pageNumberFollowsScrollingAndScrollsToTheChosenPage() throws Exception {
        // spinner1 counts pages from 1 while _currentpage counts from 0, so choosing 3 gives 2.
        fx(() -> { main._spinner1.setValue(3); return null; });
        until(() -> pdf._myscrollpane.getVPosition() > 0.5 && pdf._currentpage == 2, 10);
        fx(() -> { pdf._myscrollpane.setVPosition(0.5); return null; });
        until(() -> main._spinner1.getValue().equals(2) && pdf._currentpage == 1, 10);
        // Page 9 does not exist, so the scroll position has to stay where it was.
        fx(() -> { main._spinner1.setValue(9); return null; });
        Thread.sleep(500);
        assertEquals(0.5, (double) fx(() -> pdf._myscrollpane.getVPosition()));
    }

    @Test
    void zoomFromSpinnerClickAndCtrlWheelWithinTenToTwoHundredPercent() throws Exception {
        zoom(0.8f, "80%");
        double before = fx(() -> content().getPrefWidth());
        // A click switches between 80% and 150%, and a second click switches back.
        click();
        zoom(1.5f, "150%");
        assertTrue(fx(() -> content().getPrefWidth()) > before);
        click();
        zoom(0.8f, "80%");
        // A wheel step up adds 10%; the sleeps after steps at 200% and 10% give any change past
        // those bounds time to show before the check.
        wheel(40, 100, 100);
        zoom(0.9f, "90%");
        fx(() -> { main._spinner2.setValue("200%"); return null; });
        zoom(2f, "200%");
        wheel(40, 100, 100);
        Thread.sleep(300);
        zoom(2f, "200%");
        fx(() -> { main._spinner2.setValue("10%"); return null; });
        zoom(0.1f, "10%");
        wheel(-40, 100, 100);
        Thread.sleep(300);
        zoom(0.1f, "10%");
    }

    /** The page under a scene point and how far down it the point is. */
    static double[] under(double x, double y) {
        for (int i = 0; i < content().getChildren().size(); i++) {
            Pane page = (Pane) content().getChildren().get(i);
            Point2D p = page.sceneToLocal(x, y);
            // Returns the page index and how far down that page the point lies as a fraction; -1
            // means the point is on no page.
            if (page.getLayoutBounds().contains(p)) return new double[] {i, p.getY() / page.getHeight()};
        }
        return new double[] {-1, 0};
    }

    @Test
    void ctrlWheelKeepsThePointUnderTheMouse() throws Exception {
        // Scrolling into the middle first means the zoom has to move the scroll position to keep
        // the point where it was.
        fx(() -> { pdf._myscrollpane.setVPosition(0.6); return null; });
        Bounds view = fx(() -> pdf._myscrollpane.getObject().localToScene(pdf._myscrollpane.getObject().getLayoutBounds()));
        double x = view.getCenterX(), y = view.getMinY() + view.getHeight() * 0.75;
        double[] before = fx(() -> under(x, y));
        assertTrue(before[0] >= 0);
        wheel(40, x, y);
        zoom(0.9f, "90%");
        Thread.sleep(300);
        double[] after = fx(() -> under(x, y));
        assertEquals(before[0], after[0]);
        // The point must stay on the same page and move less than 1% of that page's height.
        assertEquals(before[1], after[1], 0.01);
    }

    @Test
    void resizeLaysPagesOutAgainOnTheSamePage() throws Exception {
        fx(() -> { main._spinner1.setValue(2); return null; });
        until(() -> pdf._currentpage == 1, 10);
        double left = fx(() -> content().getChildren().get(0).getLayoutX());
        Stage stage = fx(() -> (Stage) content().getScene().getWindow());
        // Leaving the maximized state changes the width, so the pages are centred again and their
        // layoutX changes.
        fx(() -> { stage.setMaximized(false); stage.setWidth(900); stage.setHeight(700); return null; });
        until(() -> content().getChildren().get(0).getLayoutX() != left && rendered(), 10);
        Thread.sleep(300);
        assertEquals(1, (int) fx(() -> pdf._currentpage));
        assertEquals(2, fx(() -> main._spinner1.getValue()));
        // The window is maximized again for the tests that follow.
        fx(() -> { stage.setMaximized(true); return null; });
    }

    @Test
    void passwordProtectedPdfOpensOnlyWithItsPassword() throws Exception {
        fx(() -> { main._openurl(App.url("/locked.pdf"), "secret"); return null; });
        until(() -> pdf._getpagecount() == 1 && rendered(), 15);
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        in.setObject(new ByteArrayInputStream(App.files.get("/locked.pdf")));
        // A wrong password makes the load return false and leaves the view empty, with no pages
        // and no children.
        assertFalse(fx(() -> pdf._loadstreampassword(in, 0.75f, "locked.pdf", "locked.pdf", "wrong")));
        assertEquals(0, (int) fx(() -> pdf._getpagecount()));
        assertTrue(fx(() -> content().getChildren().isEmpty()));
    }

    @Test
    void initializeLoadsAPdfFromItsPath() throws Exception {
        Path file = Files.createTempFile("three", ".pdf");
        Files.write(file, App.files.get("/three.pdf"));
        pwizpdf view = new pwizpdf();
        PaneWrapper.ConcretePaneWrapper pane = new PaneWrapper.ConcretePaneWrapper();
        pane.setObject(new Pane());
        // A view built on its own pane loads a file path directly; the second call's missing file
        // returns false and clears the three pages the first call loaded.
        assertTrue(fx(() -> view._initialize(main.ba, main.getObject(), "PDF", file.toString(), pane, "LayoutPDF", 1f)));
        assertEquals(3, (int) fx(() -> view._getpagecount()));
        assertFalse(fx(() -> view._initialize(main.ba, main.getObject(), "PDF", file + ".none", pane, "LayoutPDF", 1f)));
        assertTrue(fx(() -> view._getpagecount() == 0 && view._contentpane.getObject().getChildren().isEmpty()));
    }

    @Test
    void zoomAndSpinnerTextConvertBothWays() throws Exception {
        for (int i = 1; i <= 20; i++) {
            // The two conversions are inverses for 0.1 to 2.0; for example, 1.5f matches "150%".
            assertEquals(i * 10 + "%", pdf._zoomtopercent(i / 10f));
            assertEquals(i / 10f, pdf._percenttozoom(i * 10 + "%"));
        }
        assertEquals("a.pdf", pdf._getfilenamefrompath("C:\\docs\\a.pdf"));
    }
}
