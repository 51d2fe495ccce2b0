/*
 * Runs a menu screen in one of two modes: a list of mission rows that slides in from the left, or
 * a row of three training tiles. The constructor loads images through Load, lays out positions
 * from the shared Game object and picks the first unfinished entry from the save slot. Render is
 * called every frame to animate and draw. keyReleased moves the cursor and, on accept or back,
 * starts a blinds wipe and records an exit code. After the wipe, Render calls doNext or the title
 * loader. The briefing popup is rebuilt by updateObjectives after every cursor move.
 */
package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MyScreen;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Popup;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MissionScreen extends MyScreen {
        /**
         * Shared game object that supplies screen origin and size, fonts, shared sprites, the
         * wipe, the loader and the save slots this screen reads and writes.
         */
        private Game game;
        private Image imgBg;
        private Image imgTarget;
        /**
         * One bar image, repainted once per row in mission mode at each row's own x; its width
         * also sets the slide speed in Load.
         */
        private MySprite sprMissionBar;
        /**
         * Frame strip for training mode: frames 0 to 2 are the three tiles, and frames 3, 4 and 5
         * are the overlays Render draws under the cursor, blinking over it, and over passed tiles.
         */
        private MySprite sprTraining;
        /**
         * Current x of the sliding title sprite. It starts at the right edge of the play area and
         * moves left each frame until the sprite sits flush with that edge.
         */
        private int titleXp;
        /**
         * Divisor for the slide animations. Dividing a sprite width by it gives the pixels moved
         * per frame, about one twelfth of the bar width per step.
         */
        private int speed;
        /**
         * Top y of the first mission row, just below the title sprite; row k is drawn at orgBarY
         * plus k bar heights.
         */
        private int orgBarY;
        /**
         * Row count for the mission list; it sizes strMission, pntTarget and mbarXp, so a new row
         * needs entries in all three.
         */
        private final byte NUM_OPTIONS = 8;
        /**
         * Per-row current x of the mission bars. Each starts off screen to the left and is clamped
         * at game.x once it arrives.
         */
        private int mbarXp[];
        /**
         * Either MODE_TRAINING or MODE_MISSION. It must be set before Load runs, because Load uses
         * it to choose the background image.
         */
        public byte mode;
        /**
         * Highest row index the player may select. In mission mode it is the first row whose
         * completion flag is unset; rows above it show "?????" and the cursor wraps within 0 to
         * nextMission.
         */
        public byte nextMission;
        /**
         * Values for mode; the constructor argument bMode is stored as given.
         */
        public final static byte MODE_TRAINING = 0;
        public final static byte MODE_MISSION = 1;
        /**
         * Left x of each of the three training tiles, centred on the screen with the outer tiles
         * overlapping the middle one by squeeze pixels.
         */
        private int cursorXp[];
        /**
         * Selected row (mission mode, 0 to nextMission) or tile (training mode, 0 to 2). Row 0 in
         * mission mode is the torture room, which has no completion flag.
         */
        private int cursor = 0;
        /**
         * Shared top y for the training tiles, just below the top text bar.
         */
        private int cursorY;
        /**
         * Zero while the screen takes input. EXIT_ACCEPT or EXIT_BACK is set together with the
         * wipe start, and it blocks further keys and later picks the next state.
         */
        private byte exit;
        /**
         * Exit codes; zero means no exit requested.
         */
        private final static byte EXIT_ACCEPT = 1;
        private final static byte EXIT_BACK = 2;
        /**
         * Becomes true when the slide-in ends: when the last mission bar reaches game.x, or in
         * training mode when the title lands. Keys, the cursor highlight and the briefing text
         * wait for it.
         */
        private boolean transitionDone;
        private boolean selectPlayed = false;
        /**
         * Row labels drawn on the mission bars, indexed like cursor.
         */
        private String strMission[];
        /**
         * One point per mission row, set from fixed offsets plus the screen origin.
         */
        private MyPoint pntTarget[];
        /**
         * Popup that holds the briefing or training text for the current cursor; updateObjectives
         * clears and refills it.
         */
        private Popup text;
        /**
         * Same values as the literal sprTraining frames Render uses for the cursor underlay, the
         * blinking overlay and the passed mark.
         */
        private final static byte SPRITE_LIGHT = 3;
        private final static byte SPRITE_LIGHTOUTLINE = 4;
        private final static byte SPRITE_PASSED = 5;
        /**
         * Values doNext stores in game.currmission. The training ones equal the tile index, and
         * each mission one equals its row index plus 2, the same i + 2 key Render switches on for
         * the progress counter.
         */
        public final static byte MISSION_TRAINING_PUPPY = 0;
        public final static byte MISSION_TRAINING_KITTY = 1;
        public final static byte MISSION_TRAINING_CHICKEN = 2;
        public final static byte MISSION_CHINA = 3;
        public final static byte MISSION_ANARTICA = 4;
        public final static byte MISSION_AUSTRALIA = 5;
        public final static byte MISSION_INDIA = 6;
        public final static byte MISSION_RUSSIA = 7;
        public final static byte MISSION_AFRICA = 8;
        public final static byte MISSION_IRAQ = 9;

        /**
         * Sets up layout and state in a fixed order. Mode is stored before Load, Load must finish
         * before the sprite widths are read, and the popup must exist before updateObjectives
         * fills it at the end.
         */
        public MissionScreen(Game midlet, byte bMode) {
                game = midlet;
                // Clears any wipe left from the previous screen so the blinds only start when a
                // key sets exit.
                game.wipe.reset();
                mode = bMode;

                // Layout below uses the original resolution height rather than the current one, so
                // command labels and clipping match the unscaled layout.
                game.resh = game.render.getOriginalResHeight();

                // Softkey label row: the bottom of the original-height area minus the command bar
                // height.
                game.cmdY = (short) (game.y +
                        game.render.getOriginalResHeight() -
                        game.COMMANDH);
                // Title starts one full width to the right of the left edge, i.e. just past the
                // right side of the play area.
                titleXp = game.x + game.resw;

                // Loads images for the current mode. If any image fails to load, the exception is
                // swallowed inside Load and the field stays null.
                Load();

                // Offsets are given relative to the play area and turned into screen coordinates
                // by the loop that follows.
                pntTarget = new MyPoint[NUM_OPTIONS];
                for (int i = 0; i < NUM_OPTIONS; i++) {
                        pntTarget[i] = new MyPoint();
                }
                strMission = new String[NUM_OPTIONS];

                strMission[0] = "Torture Room";
                pntTarget[0].x = 150;
                pntTarget[0].y = 78;
                strMission[1] = "China";
                pntTarget[1].x = 260;
                pntTarget[1].y = 84;
                strMission[2] = "Anartica";
                pntTarget[2].x = 192;
                pntTarget[2].y = 132;
                strMission[3] = "Australia";
                pntTarget[3].x = 276;
                pntTarget[3].y = 118;
                strMission[4] = "India";
                pntTarget[4].x = 242;
                pntTarget[4].y = 91;
                strMission[5] = "Russia";
                pntTarget[5].x = 256;
                pntTarget[5].y = 48;
                strMission[6] = "Africa";
                pntTarget[6].x = 208;
                pntTarget[6].y = 100;
                strMission[7] = "Iraq";
                pntTarget[7].x = 220;
                pntTarget[7].y = 84;

                // Shifts every point by the play-area origin, so offset (150, 78) becomes (game.x
                // + 150, game.y + 78).
                for (int i = 0; i < NUM_OPTIONS; i++) {
                        pntTarget[i].x += game.x;
                        pntTarget[i].y += game.y;
                }

                // Staggers the bars to the left of the screen so they arrive one after another.
                // With a bar width of 120 and resw 240, bar 0 starts at game.x - 120 and each
                // later bar 12 pixels further left, ending at game.x - 204 for bar 7.
                mbarXp = new int[NUM_OPTIONS];
                int offset = -sprMissionBar.getWidth();
                for (int i = 0; i < NUM_OPTIONS; i++) {
                        mbarXp[i] = game.x + offset;
                        offset -= game.resw / 20;
                }
                // Overlap between neighbouring training tiles. It stays 0 for any build type not
                // matched below, and in that case the popup keeps its default position.
                int squeeze = 0;
                // Training tiles sit directly under the top text bar.
                cursorY = game.y + game.sprTextbar.getHeight();
                cursorXp = new int[3];
                exit = 0;
                transitionDone = false;

                text = null;
                // Popup sized to the full play area width and original height; the minimum width
                // set next stops it narrowing to its text.
                text = new Popup(game.resw, game.resh);

                text.setMinWidth(game.resw);
                // Per build type, the tile overlap and popup position. Both 240-wide builds
                // overlap tiles by a quarter width and place text 28 small-font lines down, with
                // an x margin of resw / 50 (4 pixels at 240).
                switch (game.buildType) {
                        case GameBase.BUILDTYPE_240x240:
                                squeeze = sprTraining.getWidth() / 4;
                                text.setPosition(game.x +
                                        game.resw / 50,
                                        game.y +
                                        game.smallfont.getHeight() * 28);
                                break;
                        case GameBase.BUILDTYPE_240x160:
                                squeeze = sprTraining.getWidth() / 4;
                                text.setPosition(game.x +
                                        game.resw / 50,
                                        game.y +
                                        game.smallfont.getHeight() * 28);
                                break;
                        // The narrow build overlaps tiles by a third of their width and starts
                        // text 23 lines down, since it has less room.
                        case GameBase.BUILDTYPE_176x220:
                                squeeze = sprTraining.getWidth() / 3;
                                text.setPosition(game.x +
                                        game.resw / 50,
                                        game.y +
                                                                             game.smallfont.getHeight() * 23);
                                break;
                }

                // Bars start under the title sprite, which is painted at game.y.
                orgBarY = game.y + game.sprOptions.getHeight();
                // The middle tile is centred on wcenter. The outer tiles sit one width to each
                // side, pulled in by squeeze. For example, width 60, squeeze 15 and wcenter 120
                // give x positions 45, 90 and 135.
                cursorXp[1] = game.wcenter -
                        sprTraining.getWidth() / 2;
                cursorXp[0] = cursorXp[1] - sprTraining.getWidth() + squeeze;
                cursorXp[2] = cursorXp[1] + sprTraining.getWidth() - squeeze;

                // Plain text with no cursor, border, background or centring, so only the words are
                // drawn over the background.
                text.setFont(game.smallfont);
                text.setAltFont(null);
                text.showCursor(false);
                text.drawBackground = false;
                text.center = false;
                text.drawBorder = false;

                // Starting selection. Training starts on the first untrained tile. Mission mode
                // finds the first row whose flag at index row - 1 is unset, stores it as
                // nextMission, then puts the cursor back on row 0.
                cursor = 0;
                nextMission = 1;
                // If every training flag is set, the loop leaves cursor at 0.
                if (mode == MODE_TRAINING) {
                        for (int i = 0; i < 3; i++) {
                                if (!game.sinfo[game.infoSlot].training[i]) {
                                        cursor = i;
                                        break;
                                }
                        }
                        nextMission = (byte) cursor;
                } else {
                        // Row i corresponds to missionComplete[i - 1], so with flags for rows 1
                        // and 2 set and row 3 unset, nextMission becomes 3 and rows 0 to 3 are
                        // selectable.
                        for (int i = 1; i < NUM_OPTIONS; i++) {
                                if (game.sinfo[game.infoSlot].missionComplete[
                                    i - 1] == false) {
                                        cursor = i;
                                        break;
                                }
                        }
                        nextMission = (byte) cursor;
                        cursor = 0;
                }
                // Fills the popup for the starting cursor so text is ready when the transition
                // ends.
                updateObjectives();
        }

        /**
         * Loads this screen's images from the data path, using game.dpath for all but the target
         * image. The background depends on mode, so mode must already be set.
         */
        public void Load() {
                try {
                        if (mode == MODE_MISSION) {
                                imgBg = Image.createImage(Game.DATA_PATH + game.dpath +
                                        "missionbg.png");
                        } else {
                                imgBg = Image.createImage(Game.DATA_PATH + game.dpath +
                                        "trainingbg.png");
                        }
                        // The target image is read straight from DATA_PATH, without game.dpath.
                        imgTarget = Image.createImage(Game.DATA_PATH + "target.png");
                        sprMissionBar = new MySprite(Image.createImage(Game.DATA_PATH +
                                game.dpath +
                                "missionbar.png"));
                        sprTraining = new MySprite(Image.createImage(Game.DATA_PATH +
                                game.dpath +
                                "training.png"),
                                               game.TRAININGW, game.TRAININGH);
                        // About twelve frames per slide. Width 120 gives speed 10, so each step
                        // moves width / speed = 12 pixels. Widths below 12 would give 0, so speed
                        // is raised to 1 to keep the later divisions by it valid.
                        speed = sprMissionBar.getWidth() / 12;
                        if (speed < 1) {
                                speed = 1;
                        }
                } catch (Exception error) {}
        }

        /**
         * Drops the image references and frees both sprites. It leaves the fields null, so Render
         * must not run again afterwards.
         */
        public void Free() {
                imgBg = null;
                imgTarget = null;
                sprMissionBar.free();
                sprMissionBar = null;
                sprTraining.free();
                sprTraining = null;
        }

        /**
         * Row 0 (torture room) has no completion flag and always reports false. Other rows read
         * the flag one index lower, so row 1 reads missionComplete[0].
         */
        private boolean isMissionComplete() {
                if (cursor == 0) {
                        return false;
                } else {
                        return game.sinfo[game.infoSlot].missionComplete[cursor -
                                1];
                }
        }

        /**
         * Draws one frame. While no exit is pending, or while the wipe is still running, it
         * animates and paints the screen. Once an exit is set and the wipe is no longer active, it
         * hands control to the next state and returns without painting.
         */
        public void Render(Graphics g) {
                // Black clear, then a clip to the play area so the sliding bars and title are cut
                // off at its edges.
                game.render.ClearScreen(g, 0, 0, 0);
                g.clipRect(game.x, game.y,
                           game.resw,
                           game.render.getOriginalResHeight());
                // The screen keeps painting during the exit wipe so the blinds close over the live
                // screen.
                if (game.wipe.IsActive() || exit <= 0) {
                        if (!selectPlayed) {
                                selectPlayed = true;
                                if (mode == MODE_MISSION) {
                                }

                        }

                        // Resets centring on the shared game popup that other screens may have
                        // left set.
                        game.popup.center = false;

                        // Background centred on the screen centre; anchor 20 is TOP | LEFT, so the
                        // x and y given are the top-left corner.
                        g.drawImage(imgBg,
                                    game.wcenter -
                                    imgBg.getWidth() / 2,
                                    game.hcenter -
                                    imgBg.getHeight() / 2, 20);
                        // The same text bar sprite is painted twice: once at the top and once at
                        // the bottom edge of the background height.
                        game.sprTextbar.setPosition(game.x,
                                game.y);
                        game.sprTextbar.paint(g);
                        game.sprTextbar.setPosition(game.x,
                                game.y + imgBg.getHeight() -
                                game.sprTextbar.getHeight());
                        game.sprTextbar.paint(g);

                        // Mission list: each frame moves every bar a step right, draws its label,
                        // and once the transition ends adds the progress counter and highlight.
                        if (mode == MODE_MISSION) {
                                game.sprOptions.setFrame(5);

                                // Rows stack down from orgBarY, one bar height each.
                                int barYp = orgBarY;
                                for (int i = 0; i < NUM_OPTIONS; i++) {
                                        // The sprite is placed before mbarXp advances, so the bar
                                        // image this frame uses the previous x while the label
                                        // text below uses the advanced value.
                                        sprMissionBar.setPosition(mbarXp[i],
                                                barYp);
                                        // With speed = width / 12, this moves about 12 pixels per
                                        // frame. Clamping at game.x stops every bar flush with the
                                        // left edge, which lets the last bar's check for equality
                                        // end the transition.
                                        mbarXp[i] += sprMissionBar.getWidth() /
                                                speed;
                                        if (mbarXp[i] > game.x) {
                                                mbarXp[i] = game.x;
                                        }
                                        sprMissionBar.paint(g);

                                        // Rows up to nextMission show their name, with the
                                        // selected row in the alternate font cfont2; rows past it
                                        // show a placeholder. Each label is vertically centred on
                                        // its bar and inset by resw / 100.
                                        if (i <= nextMission) {
                                                if (cursor == i) {
                                                        game.cfont2.
                                                                drawString(g,
                                                                strMission[i],
                                                                mbarXp[i] +
                                                                game.resw /
                                                                100,
                                                                barYp +
                                                                sprMissionBar.
                                                                getHeight() / 2 -
                                                                game.cfont2.
                                                                getHeight() / 2);
                                                } else {
                                                        game.cfont.drawString(g,
                                                                strMission[i],
                                                                mbarXp[i] +
                                                                game.resw /
                                                                100,
                                                                barYp +
                                                                sprMissionBar.
                                                                getHeight() / 2 -
                                                                game.cfont.
                                                                getHeight() / 2);
                                                }
                                        } else {
                                                // Locked rows show "?????" in the normal font.
                                                game.cfont.drawString(g,
                                                        "?????",
                                                        mbarXp[i] +
                                                        game.resw / 100,
                                                        barYp +
                                                        sprMissionBar.getHeight() /
                                                        2 - game.cfont.getHeight() /
                                                        2);
                                        }

                                        // Progress counter for unlocked rows after the slide-in.
                                        // The row index plus 2 is the mission constant, and each
                                        // case subtracts a base level from currlevel to give a
                                        // 1-based sector. For China, currlevel 16 gives 16 - 14 +
                                        // 1 = 3, shown as "3 of 5".
                                        if (i <= nextMission &&
                                            transitionDone) {
                                                boolean drawNumbers = false;
                                                int sectors = 0;
                                                // Row 0 gives key 2, which has no case, so
                                                // drawNumbers stays false and nothing is drawn for
                                                // the torture room, though game.temp is still
                                                // written.
                                                switch (i + 2) {
                                                case 3: //china
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                14 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 4:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                19 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 5:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                24 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 6:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                29 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 7:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                34 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 8:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                39 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                case 9:
                                                        sectors = game.sinfo[
                                                                game.infoSlot].
                                                                  currlevel -
                                                                44 + 1;
                                                        drawNumbers = true;
                                                        break;
                                                }

                                                // Sector values below 1, as when currlevel is still
                                                // below the row's base, are shown as 1. Values above
                                                // 5 are capped and shown as "Complete".
                                                if (sectors < 1) {
                                                        sectors = 1;
                                                }
                                                if (sectors > 5) {
                                                        sectors = 5;
                                                        game.
                                                                temp = "Complete";
                                                }
                                                else {
                                                        game.
                                                                temp = sectors +
                                                                " of 5";
                                                }
                                                // Right-aligned inside the bar using the sprite's
                                                // current x, and vertically centred like the label.
                                                if (drawNumbers) {
                                                        game.greenfont.
                                                                drawString(g,
                                                                game.temp,
                                                                sprMissionBar.
                                                                getX() +
                                                                sprMissionBar.
                                                                getWidth() -
                                                                game.greenfont.
                                                                stringWidth(game.temp),
                                                                barYp +
                                                                sprMissionBar.
                                                                getHeight() / 2 -
                                                                game.greenfont.
                                                                getHeight() / 2);
                                                }
                                        }

                                        // Next row sits directly below.
                                        barYp += sprMissionBar.getHeight();
                                }

                                // The transition ends on the frame the last, furthest-left bar
                                // reaches game.x; all earlier bars started closer and have already
                                // arrived.
                                if (mode == MODE_MISSION) {
                                        if (!transitionDone) {
                                                if (mbarXp[NUM_OPTIONS - 1] ==
                                                    game.x) {
                                                        transitionDone = true;
                                                }
                                        }
                                }

                                // The cursor highlight blinks: frames where currframe % 20 is 0 to
                                // 10 draw it, so 11 of every 20 frames. Keys reset currframe to 0,
                                // so the box appears at once after a move.
                                if (transitionDone) {
                                        // Two nested yellow rectangles, the inner one inset by 2
                                        // pixels, outline the selected row at orgBarY + cursor *
                                        // bar height.
                                        if (game.currframe % 20 <=
                                            10) {
                                                g.setColor(255, 255, 0);
                                                int yp = orgBarY + cursor *
                                                        sprMissionBar.
                                                        getHeight();
                                                g.drawRect(game.x,
                                                           yp,
                                                           sprMissionBar.
                                                           getWidth(),
                                                           sprMissionBar.
                                                           getHeight());
                                                g.drawRect(game.x +
                                                        2, yp + 2,
                                                        sprMissionBar.
                                                        getWidth() - 4,
                                                        sprMissionBar.
                                                        getHeight() - 4);
                                        }

                                        // Character portrait placement: right-aligned, with its
                                        // top at the background bottom less two text bar heights
                                        // and two portrait heights.
                                        int charactersY = game.y +
                                                imgBg.getHeight() -
                                                game.sprTextbar.getHeight() -
                                                game.sprCharacters.getHeight();
                                        charactersY -= game.sprTextbar.
                                                getHeight() +
                                                             game.sprCharacters
                                                             .getHeight();
                                        game.sprCharacters.
                                                setPosition(
                                                             game.x +
                                                            game.resw -
                                                            game.sprCharacters.
                                                            getWidth(),
                                                            charactersY);

                                        // Portrait frame equals the row index. For finished
                                        // missions, frame 8 is painted on top.
                                        game.sprCharacters.setFrame(cursor);
                                        game.sprCharacters.paint(g);
                                        if (isMissionComplete()) {
                                                game.sprCharacters.setFrame(8);
                                                game.sprCharacters.paint(g);
                                        }

                                }
                        } else if (mode == MODE_TRAINING) {
                                // Training mode: the title uses frame 8, the cursor tile gets
                                // frame 3 under it and a blinking frame 4 over it, then all three
                                // tiles are drawn with frame 5 over passed ones.
                                game.sprOptions.setFrame(8);

                                // Frame 3 is painted before the tiles, so it shows only where the
                                // tile image leaves room.
                                sprTraining.setFrame(3);
                                sprTraining.setPosition(cursorXp[cursor],
                                        cursorY);
                                sprTraining.paint(g);

                                // Same 11-of-20-frame blink as the mission highlight, but drawn
                                // before the tiles.
                                if (game.currframe % 20 <= 10) {
                                        sprTraining.setFrame(4);
                                        sprTraining.setPosition(cursorXp[
                                                cursor], cursorY);
                                        sprTraining.paint(g);
                                }

                                // Tiles are painted in index order, so where they overlap by
                                // squeeze, a higher index covers a lower one.
                                for (int i = 0; i < 3; i++) {
                                        sprTraining.setFrame(i);
                                        sprTraining.setPosition(cursorXp[i],
                                                cursorY);
                                        sprTraining.paint(g);

                                        // Passed tiles get the frame 5 mark drawn over them.
                                        if (game.sinfo[game.infoSlot].training[
                                            i]) {
                                                sprTraining.setFrame(5);
                                                sprTraining.setPosition(cursorXp[
                                                        i], cursorY);
                                                sprTraining.paint(g);
                                        }
                                }

                        }

                        // Title slides left each frame by its width / speed and is clamped
                        // right-aligned. In training mode, its arrival is what ends the
                        // transition, since there are no bars.
                        titleXp -= game.sprOptions.getWidth() / speed;
                        if (titleXp < game.x + game.resw -
                            game.sprOptions.getWidth()) {
                                titleXp = game.x + game.resw -
                                        game.sprOptions.getWidth();

                                if (mode == MODE_TRAINING) {
                                        transitionDone = true;
                                }
                        }
                        game.sprOptions.setPosition(titleXp, game.y);
                        game.sprOptions.paint(g);

                        // Text and softkey labels only show after the slide-in, which is also when
                        // keyReleased starts accepting input.
                        if (transitionDone) {
                                // flash and draw are called every frame with the full game area as
                                // bounds; the popup's own position was set in the constructor.
                                text.flash(1000);
                                text.draw(g, game.x,
                                          game.y,
                                          game.width,
                                          game.height);

                                // Back and Accept labels are hidden while the shared game popup is
                                // active.
                                if (!game.popup.isActive) {
                                        game.drawCommand(g,
                                                Game.GC_BACK,
                                                Game.BT_LEFT);
                                        game.drawCommand(g,
                                                Game.GC_ACCEPT,
                                                Game.BT_RIGHT);
                                }
                        }
                } else {
                        // the wipe has finished: leave the screen
                        switch (exit) {
                        // Accept: doNext starts the state for the selected row or tile.
                        case EXIT_ACCEPT:
                                doNext();
                                break;
                        // Back always returns to the title state.
                        case EXIT_BACK:
                                game.loader.Start(Game.GS_TITLE);
                                break;
                        }
                        // No paint on the dispatch frame, since the loader has taken over.
                        return;
                }
                // The wipe paints over everything drawn above; once complete it is reset.
                game.wipe.paint(g);
                if (game.wipe.isComplete()) {

                        game.wipe.reset();
                }
                game.showFPS(g);
        }

        /**
         * Handles input on key release. It reacts only when no exit is pending, no wipe is running
         * and the slide-in has finished, so keys pressed during animation are ignored.
         */
        public void keyReleased(int code) {
                if (exit == 0) {
                        if (!game.wipe.IsActive()) {
                                if (transitionDone) {
                                        switch (code) {
                                        // Up and left move back with wrap. Mission mode wraps to
                                        // nextMission, so locked rows are never reached; training
                                        // wraps to tile 2.
                                        case Canvas.UP:
                                        case Canvas.LEFT:
                                                cursor--;
                                                if (mode == MODE_MISSION) {
                                                        if (cursor < 0) {
                                                                cursor = nextMission;
                                                        }
                                                } else {
                                                        if (cursor < 0) {
                                                                cursor = 2;
                                                        }
                                                }

                                                // Restarting the frame counter shows the blink
                                                // highlight at once. The popup text is rebuilt for
                                                // the new selection.
                                                game.currframe = 0;
                                                updateObjectives();
                                                break;
                                        // Down and right move forward, wrapping to 0 after
                                        // nextMission in mission mode or after tile 2 in training.
                                        case Canvas.DOWN:
                                        case Canvas.RIGHT:
                                                cursor++;

                                                if (mode == MODE_MISSION) {
                                                        if (cursor >
                                                            nextMission
                                                            ) {
                                                                cursor = 0;
                                                        }
                                                } else {
                                                        if (cursor >= 3) {
                                                                cursor = 0;
                                                        }
                                                }

                                                game.currframe = 0;
                                                updateObjectives();
                                                break;
                                        // Fire accepts only when checkStatus reports the selection
                                        // unfinished, so finished missions and passed training
                                        // cannot be replayed. Row 0 always passes because
                                        // isMissionComplete is false there.
                                        case Canvas.FIRE:
                                                if (!checkStatus()) {
                                                        game.wipe.BlindsOut(Game.NUM_BLINDS);
                                                        exit = EXIT_ACCEPT;
                                                }
                                                break;
                                        }
                                        // A second check of the raw input character: '#' accepts
                                        // under the same rule as fire, and '*' starts the wipe
                                        // back to the title.
                                        switch (game.render.
                                                getInput()) {
                                        case '#':
                                                if (!checkStatus()) {
                                                        game.wipe.BlindsOut(Game.NUM_BLINDS);
                                                        exit = EXIT_ACCEPT;
                                                }
                                                break;
                                        case '*':
                                                // Setting exit here blocks further input through the
                                                // exit == 0 test until Render dispatches.
                                                game.wipe.BlindsOut(Game.NUM_BLINDS);
                                                exit = EXIT_BACK;
                                                break;
                                        }
                                }
                        }
                }
        }

        /**
         * Returns true when the current selection is already done: the mission row's flag in
         * mission mode, or the training flag for the tile in training mode.
         */
        private boolean checkStatus() {
                switch (mode) {
                case MODE_MISSION:
                        if (isMissionComplete()) {
                                return true;
                        }
                        break;
                case MODE_TRAINING:
                        if (game.sinfo[game.infoSlot].training[cursor]) {
                                return true;
                        }
                        break;
                }
                return false;
        }

        public void keyPressed(int code) {

        }

        /**
         * Rebuilds the popup text for the current cursor and mode. The narrow 176x220 build gets
         * the same text wrapped into shorter lines.
         */
        private void updateObjectives() {
                text.clearText();
                // Mission rows show a status after completion or a briefing before it. Row 0 and
                // all status cases return early, so the closing casualties line is only added
                // after briefings.
                if (mode == MODE_MISSION) {
                        switch (cursor) {
                        // Torture room row: fixed text, returned early with no footer.
                        case 0:
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        text.addLineText("General America:",
                                                true);
                                        text.addLineText(
                                                "Would you like to return home and",
                                                true);
                                        text.addLineText(
                                                "torture your captured hostages?",
                                                true);
                                        text.addLineText(
                                                "Some hostages may contain useful",
                                                true);
                                        text.addLineText("information.", true);
                                } else {
                                        text.addLineText("General America:",
                                                true);
                                        text.addLineText(
                                                "Would you like to return home and torture",
                                                true);
                                        text.addLineText(
                                                "your captured hostages?", true);
                                        text.addLineText(
                                                "Some hostages may contain useful information.",
                                                true);
                                }
                                return;
                        // Each mission case checks isMissionComplete first. The status branch adds
                        // a blank line after its heading and returns; the briefing branch falls
                        // through to the footer.
                        case 1: //China
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Chin Chan Panda has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "The cost of living in America has",
                                                        true);
                                                text.addLineText(
                                                        "returned to normal.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Chin Chan Panda, a China Warlord,",
                                                        true);
                                                text.addLineText(
                                                        "has cut off trade with China.",
                                                        true);
                                                text.addLineText(
                                                        "Since U.S. goods are no longer",
                                                        true);
                                                text.addLineText(
                                                        "made in China, the cost of living",
                                                        true);
                                                text.addLineText(
                                                        "in the U.S. has risen 800%. Your",
                                                        true);
                                                text.addLineText(
                                                        "mission is to capture him alive.",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Chin Chan Panda has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "The cost of living in America has returned",
                                                        true);
                                                text.addLineText(
                                                        "to normal.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Chin Chan Panda, a China Warlord, has cut",
                                                        true);
                                                text.addLineText(
                                                        "off trade with China. Since U.S. goods are",
                                                        true);
                                                text.addLineText(
                                                        "no longer made in China, the cost of living",
                                                        true);
                                                text.addLineText(
                                                        "in the U.S. has risen 800%. Your mission is",
                                                        true);
                                                text.addLineText(
                                                        "to capture him alive.",
                                                        true);
                                        }
                                }
                                break;
                        case 2: //Anartica
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Peng O. Win has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "His weather machine has been",
                                                        true);
                                                text.addLineText("destroyed.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Peng O. Win, an Artic Assassin,",
                                                        true);
                                                text.addLineText(
                                                        "is building a weather machine and",
                                                        true);
                                                text.addLineText(
                                                        "plans to freeze the world. Your",
                                                        true);
                                                text.addLineText(
                                                        "mission is to destroy the weather",
                                                        true);
                                                text.addLineText(
                                                        "machine and capture him alive.",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Peng O. Win has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "His weather machine has been destroyed.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Peng O. Win, an Artic Assassin, is building",
                                                        true);
                                                text.addLineText(
                                                        "a weather machine and plans to freeze the",
                                                        true);
                                                text.addLineText(
                                                        "world. Your mission is to destroy the",
                                                        true);
                                                text.addLineText(
                                                        "weather machine and capture him alive.",
                                                        true);
                                        }
                                }
                                break;
                        case 3: //Australia
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Kang A. Roo has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "His cloning technology belongs to",
                                                        true);
                                                text.addLineText("us now.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Kang A. Roo, an Australian",
                                                        true);
                                                text.addLineText(
                                                        "Mercenary, is cloning kangaroos",
                                                        true);
                                                text.addLineText(
                                                        "to create a kangaroo nation.",
                                                        true);
                                                text.addLineText(
                                                        "Australia needs our help. Your",
                                                        true);
                                                text.addLineText(
                                                        "mission is stop Kang A. Roo and",
                                                        true);
                                                text.addLineText(
                                                        "capture his cloning technology",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Kang A. Roo has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "His cloning technology belongs to us now.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Kang A. Roo, an Australian Mercenary, is",
                                                        true);
                                                text.addLineText(
                                                        "cloning kangaroos to create the first",
                                                        true);
                                                text.addLineText(
                                                        "kangaroo nation. Australia needs our help to",
                                                        true);
                                                text.addLineText(
                                                        "stop this threat. Your mission is stop Kang",
                                                        true);
                                                text.addLineText(
                                                        "A. Roo and capture his cloning technology",
                                                        true);
                                        }
                                }
                                break;
                        case 4: //India
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Mad Cow has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "All cows have been returned to",
                                                        true);
                                                text.addLineText("normal.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Mad Cow, an Indian Bandit, is",
                                                        true);
                                                text.addLineText(
                                                        "building a device to make all",
                                                        true);
                                                text.addLineText(
                                                        "cows smart. If she is successful,",
                                                        true);
                                                text.addLineText(
                                                        "cows will take over the world.",
                                                        true);
                                                text.addLineText(
                                                        "Your mission is to destroy the",
                                                        true);
                                                text.addLineText(
                                                        "smart device and capture Mad Cow.",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Mad Cow has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "All cows have been returned to normal.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Mad Cow, an Indian Bandit, is building a",
                                                        true);
                                                text.addLineText(
                                                        "device to make all cows smart. If she is",
                                                        true);
                                                text.addLineText(
                                                        "successful, cows will take over the world.",
                                                        true);
                                                text.addLineText(
                                                        "Your mission is to destroy the smart device",
                                                        true);
                                                text.addLineText(
                                                        "and capture Mad Cow.",
                                                        true);
                                        }
                                }
                                break;
                        case 5: //Russia
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Boris Bear has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "The Russian borders are open once",
                                                        true);
                                                text.addLineText("again.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Boris Bear, a Russian Communist,",
                                                        true);
                                                text.addLineText(
                                                        "is building a wall to keep all",
                                                        true);
                                                text.addLineText(
                                                        "foreigners out. Since the U.S.",
                                                        true);
                                                text.addLineText(
                                                        "would never do this to another",
                                                        true);
                                                text.addLineText(
                                                        "country, this must stop. Capture",
                                                        true);
                                                text.addLineText(
                                                        "Boris and destroy this wall.",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Boris Bear has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "The Russian borders are open once again.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Boris Bear, a Russian Communist, is building",
                                                        true);
                                                text.addLineText(
                                                        "a wall to keep all foreigners out of Russia.",
                                                        true);
                                                text.addLineText(
                                                        "Since the U.S. would never do this to",
                                                        true);
                                                text.addLineText(
                                                        "another country, this must stop. Your mission",
                                                        true);
                                                text.addLineText(
                                                        "is to destroy this wall and capture Boris",
                                                        true);
                                        }
                                }
                                break;
                        case 6: //Africa
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Zulu Monkey has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "Diamonds are once again beening",
                                                        true);
                                                text.addLineText(
                                                        "mined. U.S. Rappers can once",
                                                        true);
                                                text.addLineText(
                                                        "again buy jewelry.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Zulu Monkey, an African Tyrant,",
                                                        true);
                                                text.addLineText(
                                                        "stopped using slaves to mine",
                                                        true);
                                                text.addLineText(
                                                        "Diamonds. Rappers pay more for",
                                                        true);
                                                text.addLineText(
                                                        "jewelry so concerts are now too",
                                                        true);
                                                text.addLineText(
                                                        "expensive for teens. Stop him",
                                                        true);
                                                text.addLineText(
                                                        "and return the slaves to work.",
                                                        true);
                                        }
                                } else {
                                        if (isMissionComplete()) {
                                                text.addLineText("Status:",
                                                        true);
                                                text.addLineText("", true);
                                                text.addLineText(
                                                        "Zulu Monkey has been captured.",
                                                        true);
                                                text.addLineText(
                                                        "Diamonds are once again beening mined.",
                                                        true);
                                                text.addLineText(
                                                        "U.S. Rappers can once again buy jewelry.",
                                                        true);
                                                return;
                                        }
                                        else {
                                                text.addLineText(
                                                        "Mission Briefing:",
                                                        true);
                                                text.addLineText(
                                                        "Zulu Monkey, an African Tyrant, has stopped",
                                                        true);
                                                text.addLineText(
                                                        "using slaves to mine African Diamonds.",
                                                        true);
                                                text.addLineText(
                                                        "Now U.S. Rappers have to pay more for",
                                                        true);
                                                text.addLineText(
                                                        "jewelry so rap concerts are now too",
                                                        true);
                                                text.addLineText(
                                                        "expensive for American teens. Your mission is",
                                                        true);
                                                text.addLineText(
                                                        "to stop him and return the slaves to work.",
                                                        true);
                                        }
                                }
                                break;
                        // Iraq has no status variant; it always shows its briefing.
                        case 7: //Iraq
                                if (game.buildType ==
                                    GameBase.BUILDTYPE_176x220) {
                                        text.addLineText("Mission Briefing:",
                                                true);
                                        text.addLineText(
                                                "Bin Camel, an Iraqi Terrorist,",
                                                true);
                                        text.addLineText(
                                                "has been linked to all world",
                                                true);
                                        text.addLineText(
                                                "terror. He has raised gas",
                                                true);
                                        text.addLineText(
                                                "prices $5000 per gallon. Your",
                                                true);
                                        text.addLineText(
                                                "mission, stop him and rid the",
                                                true);
                                        text.addLineText(
                                                "world of terror once and for all.",
                                                true);
                                }
                                else {
                                        text.addLineText("Mission Briefing:",
                                                true);
                                        text.addLineText(
                                                "Bin Camel, an Iraqi Terrorist, has been",
                                                true);
                                        text.addLineText(
                                                "linked to all terror in the world. He has",
                                                true);
                                        text.addLineText(
                                                "raised gas prices to $5000 USD per gallon.",
                                                true);
                                        text.addLineText(
                                                "Your mission is to stop him and rid the",
                                                true);
                                        text.addLineText(
                                                "world of terror once and for all.",
                                                true);
                                }
                                break;
                        }

                        // The footer appears only on non-176x220 builds and only when the switch
                        // reached here through break.
                        if (game.buildType !=
                            GameBase.BUILDTYPE_176x220) {
                                text.addLineText("", true);
                                text.addLineText(
                                        "Human casualties are acceptable.",
                                        true);
                        }
                } else {
                        // Training text: a passed tile shows one fixed line. Otherwise it shows a
                        // three-part profile sized to the build. Build types other than the three
                        // known ones add no lines.
                        if (game.sinfo[game.infoSlot].training[cursor]) {
                                text.addLineText("Cleared for combat", true);
                        } else {
                                switch (game.buildType) {
                                case GameBase.BUILDTYPE_240x240:
                                case GameBase.BUILDTYPE_240x160:
                                        switch (cursor) {
                                        case 0:
                                                text.addLineText(
                                                        "Special Agent: Puppy Love",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Weapons Specialist",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved for combat,",
                                                        true);
                                                text.addLineText(
                                                        "Puppy Love must prove his weapon skills by",
                                                        true);
                                                text.addLineText(
                                                        "passing this training exam.",
                                                        true);
                                                break;
                                        case 1:
                                                text.addLineText(
                                                        "Special Agent: Kitty Kung Fu",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Martial Arts Master",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved for combat,",
                                                        true);
                                                text.addLineText(
                                                        "Kitty Kung Fu must prove her stealth",
                                                        true);
                                                text.addLineText(
                                                        "skills by passing this training exam.",
                                                        true);
                                                break;
                                        case 2:
                                                text.addLineText(
                                                        "Special Agent: Chicken",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Technology Expert",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved for combat,",
                                                        true);
                                                text.addLineText(
                                                        "Chicken must prove his hacking and",
                                                        true);
                                                text.addLineText(
                                                        "technology skills in this training exam.",
                                                        true);
                                                break;
                                        }
                                        break;
                                case GameBase.BUILDTYPE_176x220:
                                        switch (cursor) {
                                        case 0:
                                                text.addLineText(
                                                        "Special Agent: Puppy Love",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Weapons Specialist",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved",
                                                        true);
                                                text.addLineText(
                                                        "for combat, Puppy Love must",
                                                        true);
                                                text.addLineText(
                                                        "prove his weapon skills by",
                                                        true);
                                                text.addLineText(
                                                        "passing this training exam.",
                                                        true);
                                                break;
                                        case 1:
                                                text.addLineText(
                                                        "Special Agent: Kitty Kung Fu",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Martial Arts Master",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved",
                                                        true);
                                                text.addLineText(
                                                        "for combat, Kitty Kung Fu must",
                                                        true);
                                                text.addLineText(
                                                        "prove her stealth skills by",
                                                        true);
                                                text.addLineText(
                                                        "passing this training exam.",
                                                        true);
                                                break;
                                        case 2:
                                                text.addLineText(
                                                        "Special Agent: Chicken",
                                                        true);
                                                text.addLineText(
                                                        "Skill: Technology Expert",
                                                        true);
                                                text.addLineText(
                                                        "Training: Before being approved",
                                                        true);
                                                text.addLineText(
                                                        "for combat, Chicken must prove",
                                                        true);
                                                text.addLineText(
                                                        "his hacking and technology",
                                                        true);
                                                text.addLineText(
                                                        "skills in this training exam.",
                                                        true);
                                                break;
                                        }
                                        break;
                                }
                        }

                }
        }

        /**
         * Starts the game state chosen by the cursor. It is called from Render once the accept
         * wipe has finished, so cursor still holds the selection made at accept time.
         */
        private void doNext() {
                if (mode == MODE_MISSION) {
                        // Row 0 goes to the torture state whether or not the build is a demo.
                        if (cursor == 0) {
                                game.loader.Start(Game.GS_TORTURE);
                        } else {
                                // Full builds record the mission, then start play; demo builds
                                // start the demo state for any row other than 0.
                                if (!game.isDemo) {
                                        // missionIndex uses the same row - 1 index as the
                                        // completion flags, so row 1 stores 0.
                                        game.missionIndex = (byte) (cursor - 1);

                                        // Each row maps to the constant equal to row + 2, e.g. row
                                        // 1 to MISSION_CHINA (3) and row 7 to MISSION_IRAQ (9).
                                        switch (cursor) {
                                        case 6: {
                                                game.currmission = MISSION_AFRICA;
                                                break;
                                        }
                                        case 5: {
                                                game.currmission = MISSION_RUSSIA;
                                                break;
                                        }
                                        case 1: {
                                                game.currmission = MISSION_CHINA;
                                                break;
                                        }
                                        case 2: {
                                                game.currmission = MISSION_ANARTICA;
                                                break;
                                        }
                                        case 3: {
                                                game.currmission = MISSION_AUSTRALIA;
                                                break;
                                        }
                                        case 4: {
                                                game.currmission = MISSION_INDIA;
                                                break;
                                        }
                                        case 7: {
                                                game.currmission = MISSION_IRAQ;
                                                break;
                                        }

                                        }
                                        game.loader.Start(Game.GS_PLAY);
                                } else {
                                        game.loader.Start(Game.GS_DEMO);
                                }
                        }
                } else {
                        // Training stores the tile index both as missionIndex and as currmission,
                        // since the three training constants are 0, 1 and 2.
                        game.missionIndex = (byte) cursor;
                        switch (cursor) {
                        case 0:
                                game.currmission = MISSION_TRAINING_PUPPY;
                                break;
                        case 1:
                                game.currmission = MISSION_TRAINING_KITTY;
                                break;
                        case 2:
                                game.currmission = MISSION_TRAINING_CHICKEN;
                                break;
                        }
                        // Training always starts play, with no demo branch.
                        game.loader.Start(Game.GS_PLAY);
                }
        }

        public void Process(int code) {
                switch (game.render.getInput()) {
                default:
                        if (code == 0) {
                                return;
                        }
                        switch (code) {
                        default:
                                return;
                        }
                }
        }

        public void commandAction(Command command, Displayable disp) {
        }
}
