/*
 * Extends the game MIDlet so an advert screen from AdvertTorpedoLi can appear before the game
 * starts and later hand control back. Field initialisers capture the advert and the displayable
 * current at construction. startApp shows the advert when it reports being a start screen. Once
 * the advert is done, startOriginApp puts back the remembered game screen, or starts the game to
 * obtain one.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ExtendTorpedoMidlet extends Game {

    AdvertTorpedoLi advSlip = AdvertTorpedoLi.Instance(this);
    Displayable originCanvas = Display.getDisplay(this).getCurrent();

    public void destroyApp(boolean unc) {
        super.destroyApp(unc);
    }

    public void pauseApp() {
        super.pauseApp();
    }

    public void startApp() {
        Displayable current = Display.getDisplay(this).getCurrent();
        if (originCanvas == advSlip) {
            super.startApp();
            return;
        }
        // Remembers the first non-null screen other than the advert as the one to come back to.
        if (current != null && current != advSlip && originCanvas == null) {
            originCanvas = current;
        }

        if (advSlip.isStartScreen()) {
            Display.getDisplay(this).setCurrent(advSlip);
        } else {
            super.startApp();
        }
    }

    public void startOriginApp() {

        if (originCanvas == null) {
            super.startApp();
            originCanvas = Display.getDisplay(this).getCurrent();
            // Re-reads the current displayable, with no delay, until it is something other than
            // the advert.
            while (originCanvas == advSlip) {
                originCanvas = Display.getDisplay(this).getCurrent();
            }
        }
        Display.getDisplay(this).setCurrent(originCanvas);
        if (!originCanvas.isShown()) {
            super.startApp();
        }
    }

    public void destroyOriginApp() {
        destroyApp(true);
    }

}
