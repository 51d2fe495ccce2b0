package unnamed;

import com.prilatix.jengine.GameBase;

/**
 * Holds the state of the paged popups. popupIndex names the page to build on the next call to
 * processMultiPopups, and 0 means no page is pending. currTalker records the speaker of the page
 * last built.
 */
public class World
{
    // game members
    private Game game;

    // popup members
    public int popupIndex;

    /**
     * -1 while no page is pending, otherwise the value set by the page last built. The pages only
     * set 0 to 7. Most pages use 0. Each of 1 to 7 belongs to the first and last page of one
     * three-page sequence: 45/47 use 1, 52/54 use 2, 59/61 use 3, 66/68 use 4, 73/75 use 5, 80/82
     * use 6 and 87/89 use 7.
     */
    public short currTalker;

    /**
     * Fills the popup with the page for the current popupIndex. Pages that
     * belong to a longer sequence move popupIndex to the next page, the last
     * page resets it to 0. currTalker selects who is speaking.
     */
    public void processMultiPopups()
    {
        // Index 0 returns before the popup is touched, so the text, flags and width of the
        // previous page stay as they were and only currTalker changes. Every other index needs
        // game to be a non-null instance of GameBase, because the popup is reached through that
        // cast. Otherwise the cast throws ClassCastException or the access throws
        // NullPointerException.
        if (popupIndex == 0)
        {
            // -1 lies outside the 0 to 7 range the pages assign, so it marks that no page is
            // active.
            currTalker = -1;
            return;
        }

        ((GameBase)game).popup.setMinWidth(game.TILE_SIZE);
        ((GameBase)game).popup.center = true;
        ((GameBase)game).popup.drawBackground = true;
        ((GameBase)game).popup.drawBorder = true;

        ((GameBase)game).popup.clearText();

        // popupIndex changes while the page is built, not when it is dismissed. After this call it
        // already names the next page, or 0 on the last page of a sequence, and the next call
        // shows that page or closes. An index with no case here (negative, or above 89) adds no
        // page text. Only the blank line and the continue prompt appended after the switch are
        // shown, and popupIndex and currTalker keep their values, so the next call builds the same
        // popup again.
        switch (popupIndex)
        {
            // Pages 1 and 2 form the first sequence. Every page that does popupIndex++ relies on
            // the case with the next number being its continuation. Renumbering a case, or
            // inserting one inside a run, changes which page follows.
            case 1:
                ((GameBase)game).popup.addLineText("First learn movement.");
                ((GameBase)game).popup.addLineText("Press direction keys to walk");
                currTalker = 0;
                // Moves to page 2 on the next call. A new case numbered 2 would take this page's
                // place as its continuation.
                popupIndex++;
                break;
            case 2:
                ((GameBase)game).popup.addLineText("Walk to the check point.");
                ((GameBase)game).popup.addLineText("Touch check points to");
                ((GameBase)game).popup.addLineText("advance to the next level.");
                currTalker = 0;
                // Last page of its sequence. Setting 0 ends it, and the next call sets currTalker
                // to -1 without building a page.
                popupIndex = 0;
                break;
            // Pages 3 to 6 form one sequence, and only 6 resets popupIndex.
            case 3:
                ((GameBase)game).popup.addLineText("Anyone with a hand icon");
                ((GameBase)game).popup.addLineText("above them can be taken");
                ((GameBase)game).popup.addLineText("hostage.");
                currTalker = 0;
                popupIndex++;
                break;
            case 4:
                ((GameBase)game).popup.addLineText("Hostages can later be");
                ((GameBase)game).popup.addLineText("tortured to earn team bonus");
                ((GameBase)game).popup.addLineText("points in the torture room.");
                currTalker = 0;
                popupIndex++;
                break;
            case 5:
                ((GameBase)game).popup.addLineText("Some enemy guards can also");
                ((GameBase)game).popup.addLineText("be taken hostage if they");
                ((GameBase)game).popup.addLineText("are close to death. You");
                ((GameBase)game).popup.addLineText("must capture them before");
                ((GameBase)game).popup.addLineText("they die.");
                currTalker = 0;
                popupIndex++;
                break;
            case 6:
                ((GameBase)game).popup.addLineText("Touch hostages to capture");
                ((GameBase)game).popup.addLineText("them. Collect all hostages");
                ((GameBase)game).popup.addLineText("to open the door to the");
                ((GameBase)game).popup.addLineText("next training level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 7, 8 and 9 form one sequence.
            case 7:
                ((GameBase)game).popup.addLineText("All enemy guards have line");
                ((GameBase)game).popup.addLineText("of sight. You can hide");
                ((GameBase)game).popup.addLineText("behind solid objects to");
                ((GameBase)game).popup.addLineText("avoid being seen.");
                currTalker = 0;
                popupIndex++;
                break;
            case 8:
                ((GameBase)game).popup.addLineText("Reach the check point");
                ((GameBase)game).popup.addLineText("without being seen by the");
                ((GameBase)game).popup.addLineText("patrol guard to advance to");
                ((GameBase)game).popup.addLineText("the next level.");
                currTalker = 0;
                popupIndex++;
                break;
            case 9:
                ((GameBase)game).popup.addLineText("Guards can also hear foot");
                ((GameBase)game).popup.addLineText("steps. Getting too close");
                ((GameBase)game).popup.addLineText("may give away your position.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 10, 11 and 12 form one sequence.
            case 10:
                ((GameBase)game).popup.addLineText("If you are seen by a guard");
                ((GameBase)game).popup.addLineText("you need to learn to hide.");
                ((GameBase)game).popup.addLineText("If you stay out of a guard's");
                ((GameBase)game).popup.addLineText("line of sight long enough,");
                ((GameBase)game).popup.addLineText("he will give up.");
                currTalker = 0;
                popupIndex++;
                break;
            case 11:
                ((GameBase)game).popup.addLineText("If a guard triggers an");
                ((GameBase)game).popup.addLineText("alarm, they will not give up");
                ((GameBase)game).popup.addLineText("until the alarm stops.");
                ((GameBase)game).popup.addLineText("Also, a master guard will");
                ((GameBase)game).popup.addLineText("appear which can not be");
                ((GameBase)game).popup.addLineText("killed.");
                currTalker = 0;
                popupIndex++;
                break;
            case 12:
                ((GameBase)game).popup.addLineText("Let the guard see you,");
                ((GameBase)game).popup.addLineText("then hide until he");
                ((GameBase)game).popup.addLineText("gives up. This will open");
                ((GameBase)game).popup.addLineText("the door to the next");
                ((GameBase)game).popup.addLineText("check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 13 and 14 form one sequence.
            case 13:
                ((GameBase)game).popup.addLineText("Sounds like gun fire and");
                ((GameBase)game).popup.addLineText("footsteps will cause a guard");
                ((GameBase)game).popup.addLineText("to go on alert. You must");
                ((GameBase)game).popup.addLineText("learn to sneak by guards to");
                ((GameBase)game).popup.addLineText("advance to the next level.");
                currTalker = 0;
                popupIndex++;
                break;
            // Line text is broken by hand, including the hyphen split across these two lines. The
            // longest line among the pages has 29 characters, e.g. "ier your footsteps are heard."
            // on this page.
            case 14:
                ((GameBase)game).popup.addLineText("The closer you are, the eas-");
                ((GameBase)game).popup.addLineText("ier your footsteps are heard.");
                ((GameBase)game).popup.addLineText("Stand still to be quiet.");
                ((GameBase)game).popup.addLineText("You must sneak pass the guard");
                ((GameBase)game).popup.addLineText("without being heard to reach");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 15 and 16 form one sequence.
            case 15:
                ((GameBase)game).popup.addLineText("To use your shotgun you must");
                ((GameBase)game).popup.addLineText("collect ammo. The bullet icon");
                ((GameBase)game).popup.addLineText("shows how much ammo you have.");
                ((GameBase)game).popup.addLineText("Ammo is rare so use it wisely");
                currTalker = 0;
                popupIndex++;
                break;
            case 16:
                ((GameBase)game).popup.addLineText("Kill the patrol guard to open");
                ((GameBase)game).popup.addLineText("the door to the check point.");
                ((GameBase)game).popup.addLineText("Your shotgun does more damage");
                ((GameBase)game).popup.addLineText("at close range.");
                ((GameBase)game).popup.addLineText("Press action button to fire");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 17, 18 and 19 form one sequence. 17 steps onto the shared page at 18.
            case 17:
                ((GameBase)game).popup.addLineText("Power ups allow you to");
                ((GameBase)game).popup.addLineText("enter destruction mode. In");
                ((GameBase)game).popup.addLineText("this mode your shotgun is");
                ((GameBase)game).popup.addLineText("able to launch unlimited");
                ((GameBase)game).popup.addLineText("missles for a short time.");
                currTalker = 0;
                popupIndex++;
                break;
            // Pages 18, 27 and 36 share this text. The step is popupIndex++ on whichever of the
            // three indexes is in use, so each goes on to its own page: 18 leads to 19, 27 to 28
            // and 36 to 37. Moving any of these labels or sequences must keep each of the three
            // numbers directly followed by its own closing page.
            case 18:
            case 27:
            case 36:
                ((GameBase)game).popup.addLineText("You also take less damage");
                ((GameBase)game).popup.addLineText("while powered up. The");
                ((GameBase)game).popup.addLineText("lightning icon shows how");
                ((GameBase)game).popup.addLineText("many power ups you have.");
                ((GameBase)game).popup.addLineText("Prove your destruction");
                ((GameBase)game).popup.addLineText("skills to complete training.");
                currTalker = 0;
                popupIndex++;
                break;
            // Last page of the sequence entered at 17 through the shared page 18.
            case 19:
                ((GameBase)game).popup.addLineText("Power up and destroy every");
                ((GameBase)game).popup.addLineText("thing before your power");
                ((GameBase)game).popup.addLineText("runs out. Earn extra points");
                ((GameBase)game).popup.addLineText("when you destroy objects.");
                ((GameBase)game).popup.addLineText(game.strUsePowerUp);
                ((GameBase)game).popup.addLineText("Press action to fire.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 20, 21 and 22 form one sequence.
            case 20:
                ((GameBase)game).popup.addLineText("Using stealth allows Kitty");
                ((GameBase)game).popup.addLineText("Kung Fu to avoid being");
                ((GameBase)game).popup.addLineText("seen at far distances.");
                ((GameBase)game).popup.addLineText("If you get too close within");
                ((GameBase)game).popup.addLineText("a guard's line of sight,");
                ((GameBase)game).popup.addLineText("they can detect you and you");
                ((GameBase)game).popup.addLineText("will pop out of stealth mode.");
                currTalker = 0;
                popupIndex++;
                break;
            case 21:
                ((GameBase)game).popup.addLineText("If you are detected while");
                ((GameBase)game).popup.addLineText("in stealth mode, you can");
                ((GameBase)game).popup.addLineText("not re-stealth until your");
                ((GameBase)game).popup.addLineText("stealth timer runs out.");
                ((GameBase)game).popup.addLineText("Footsteps can not be heard");
                ((GameBase)game).popup.addLineText("while stealth, allowing");
                ((GameBase)game).popup.addLineText("you to get very close.");
                currTalker = 0;
                popupIndex++;
                break;
            case 22:
                ((GameBase)game).popup.addLineText("Stealth pass all guards");
                ((GameBase)game).popup.addLineText("without being detected and");
                ((GameBase)game).popup.addLineText("reach the check point.");
                ((GameBase)game).popup.addLineText("Press the action button to");
                ((GameBase)game).popup.addLineText("enter and exit stealth mode.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 23, 24 and 25 form one sequence.
            case 23:
                ((GameBase)game).popup.addLineText("To use Kitty's stealth attack");
                ((GameBase)game).popup.addLineText("you must sneak up behind a");
                ((GameBase)game).popup.addLineText("guard while in stealth mode.");
                currTalker = 0;
                popupIndex++;
                break;
            case 24:
                ((GameBase)game).popup.addLineText("After attacking you must");
                ((GameBase)game).popup.addLineText("wait for the stealth timer");
                ((GameBase)game).popup.addLineText("to run down to re-stealth.");
                ((GameBase)game).popup.addLineText("Guards will call for help");
                ((GameBase)game).popup.addLineText("if other guards are close by");
                currTalker = 0;
                popupIndex++;
                break;
            case 25:
                ((GameBase)game).popup.addLineText("Press the action button when");
                ((GameBase)game).popup.addLineText("the cat paw icon appears to");
                ((GameBase)game).popup.addLineText("assassinate the guard. This");
                ((GameBase)game).popup.addLineText("attack only works when guard");
                ((GameBase)game).popup.addLineText("has no alert icons above his");
                ((GameBase)game).popup.addLineText("head. Kill guard to advance");
                ((GameBase)game).popup.addLineText("to the next level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 26, 27 and 28 form one sequence, and 27 is the shared page.
            case 26:
                ((GameBase)game).popup.addLineText("Power ups allow you to");
                ((GameBase)game).popup.addLineText("enter destruction mode. In");
                ((GameBase)game).popup.addLineText("this mode Kitty goes into");
                ((GameBase)game).popup.addLineText("a feline frenzy and destroys");
                ((GameBase)game).popup.addLineText("everything close to her.");
                currTalker = 0;
                popupIndex++;
                break;
            // Last page of the sequence entered at 26 through the shared page 27.
            case 28:
                ((GameBase)game).popup.addLineText("Power up and destroy every");
                ((GameBase)game).popup.addLineText("thing before your power");
                ((GameBase)game).popup.addLineText("runs out. Earn extra points");
                ((GameBase)game).popup.addLineText("when you destroy objects.");
                ((GameBase)game).popup.addLineText(game.strUsePowerUp);
                ((GameBase)game).popup.addLineText("Use direction keys to");
                ((GameBase)game).popup.addLineText("move while powered up.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 29, 30 and 31 form one sequence.
            case 29:
                ((GameBase)game).popup.addLineText("Chicken uses his technical");
                ((GameBase)game).popup.addLineText("skills to hack any computer.");
                ((GameBase)game).popup.addLineText("Some doors can only be opened");
                ((GameBase)game).popup.addLineText("by computer.");
                currTalker = 0;
                popupIndex++;
                break;
            case 30:
                ((GameBase)game).popup.addLineText("Stand near the computer");
                ((GameBase)game).popup.addLineText("and press the action button.");
                ((GameBase)game).popup.addLineText("Chicken will link his Tech-");
                ((GameBase)game).popup.addLineText("Taser with the computer.");
                ((GameBase)game).popup.addLineText("Correctly press directions");
                ((GameBase)game).popup.addLineText("before the link disconnects.");
                currTalker = 0;
                popupIndex++;
                break;
            case 31:
                ((GameBase)game).popup.addLineText("Hack the computer to open the");
                ((GameBase)game).popup.addLineText("steel door and advance to the");
                ((GameBase)game).popup.addLineText("next level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 32, 33 and 34 form one sequence.
            case 32:
                ((GameBase)game).popup.addLineText("Chicken can shock guards");
                ((GameBase)game).popup.addLineText("using his Tech-Taser. The");
                ((GameBase)game).popup.addLineText("Tech-Taser releases a small");
                ((GameBase)game).popup.addLineText("electric charge which can");
                ((GameBase)game).popup.addLineText("stun guards for a short time");
                currTalker = 0;
                popupIndex++;
                break;
            case 33:
                ((GameBase)game).popup.addLineText("The Tech-Taser does little");
                ((GameBase)game).popup.addLineText("damage. With enough stuns");
                ((GameBase)game).popup.addLineText("it can also kill. You can");
                ((GameBase)game).popup.addLineText("stun guards long enough");
                ((GameBase)game).popup.addLineText("to hide or escape.");
                currTalker = 0;
                popupIndex++;
                break;
            case 34:
                ((GameBase)game).popup.addLineText("Use the Tech-Taser to");
                ((GameBase)game).popup.addLineText("reach the check point.");
                ((GameBase)game).popup.addLineText("Press the action button");
                ((GameBase)game).popup.addLineText("to use the Taser");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 35, 36 and 37 form one sequence, and 36 is the shared page.
            case 35:
                ((GameBase)game).popup.addLineText("Power ups allow you to");
                ((GameBase)game).popup.addLineText("enter destruction mode. In");
                ((GameBase)game).popup.addLineText("this mode Chicken's Tech-");
                ((GameBase)game).popup.addLineText("Taser releases a massive");
                ((GameBase)game).popup.addLineText("energy surge on guards,");
                ((GameBase)game).popup.addLineText("causing them to explode.");
                currTalker = 0;
                popupIndex++;
                break;
            // Last page of the sequence entered at 35 through the shared page 36.
            case 37:
                ((GameBase)game).popup.addLineText("Power up and destroy all");
                ((GameBase)game).popup.addLineText("guards before your power");
                ((GameBase)game).popup.addLineText("runs out.");
                ((GameBase)game).popup.addLineText(game.strUsePowerUp);
                ((GameBase)game).popup.addLineText("Press action to use Taser.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 38, 39 and 40 form one sequence.
            case 38:
                ((GameBase)game).popup.addLineText("Finally, you must learn");
                ((GameBase)game).popup.addLineText("how to move as a team.");
                ((GameBase)game).popup.addLineText("When you stand near a team");
                ((GameBase)game).popup.addLineText("member a footstep icon will");
                ((GameBase)game).popup.addLineText("appear. This is the follow");
                ((GameBase)game).popup.addLineText("icon");
                currTalker = 0;
                popupIndex++;
                break;
            case 39:
                ((GameBase)game).popup.addLineText("Press the action button");
                ((GameBase)game).popup.addLineText("when you see the follow");
                ((GameBase)game).popup.addLineText("icon to move together.");
                ((GameBase)game).popup.addLineText(game.strChangePlayers);
                ((GameBase)game).popup.addLineText("Changing players or going");
                ((GameBase)game).popup.addLineText("stealth will cancel the");
                ((GameBase)game).popup.addLineText("follow command.");
                currTalker = 0;
                popupIndex++;
                break;
            case 40:
                ((GameBase)game).popup.addLineText("Get the other team members");
                ((GameBase)game).popup.addLineText("to follow you in order to");
                ((GameBase)game).popup.addLineText("advance to the next level");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 41 to 44 are single pages. Each resets popupIndex to 0 in the same call, so
            // one page is shown and the next call closes.
            case 41:
                ((GameBase)game).popup.addLineText("This is your first official");
                ((GameBase)game).popup.addLineText("mission. Remember your");
                ((GameBase)game).popup.addLineText("training and Work together");
                ((GameBase)game).popup.addLineText("to reach each check point.");
                ((GameBase)game).popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 42:
                ((GameBase)game).popup.addLineText("Move to the next check");
                ((GameBase)game).popup.addLineText("point. Watch out for");
                ((GameBase)game).popup.addLineText("explosives, they can");
                ((GameBase)game).popup.addLineText("cause massive damage.");
                ((GameBase)game).popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 43:
                ((GameBase)game).popup.addLineText("You are getting closer");
                ((GameBase)game).popup.addLineText("to Chin Chan Panda's");
                ((GameBase)game).popup.addLineText("headquarters. Head to");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 44:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Blast your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Chin Chan Panda's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 45, 46 and 47 form one sequence. currTalker goes from 1 to 0 and back to 1
            // across the three pages.
            case 45:
                ((GameBase)game).popup.addLineText("Ha Haaaa, You dare face");
                ((GameBase)game).popup.addLineText("Chin Chan Panda. Your blood");
                ((GameBase)game).popup.addLineText("will stain the ground.");
                currTalker = 1;
                popupIndex++;
                break;
            case 46:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Find a way");
                ((GameBase)game).popup.addLineText("to disable his shields.");
                currTalker = 0;
                popupIndex++;
                break;
            case 47:
                ((GameBase)game).popup.addLineText("Prepare to feel my");
                ((GameBase)game).popup.addLineText("dragon claw!!!");
                currTalker = 1;
                popupIndex = 0;
                break;
            // Pages 48 to 51 are single pages.
            case 48:
                ((GameBase)game).popup.addLineText("Peng O. Win's weather device");
                ((GameBase)game).popup.addLineText("must be destroyed. Shut down");
                ((GameBase)game).popup.addLineText("all power generators on the");
                ((GameBase)game).popup.addLineText("the way to his headquarters.");
                ((GameBase)game).popup.addLineText("Look behind trees for hidden");
                ((GameBase)game).popup.addLineText("objects. Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 49:
                ((GameBase)game).popup.addLineText("There are only a few");
                ((GameBase)game).popup.addLineText("generators left that");
                ((GameBase)game).popup.addLineText("power the weather device.");
                ((GameBase)game).popup.addLineText("Destroy them all before");
                ((GameBase)game).popup.addLineText("moving to the next check");
                ((GameBase)game).popup.addLineText("point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 50:
                ((GameBase)game).popup.addLineText("You are getting closer");
                ((GameBase)game).popup.addLineText("to Peng O. Win's");
                ((GameBase)game).popup.addLineText("headquarters. Shut down");
                ((GameBase)game).popup.addLineText("the last few generators");
                ((GameBase)game).popup.addLineText("and then head to the");
                ((GameBase)game).popup.addLineText("next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 51:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Make your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Peng O. Win's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 52, 53 and 54 form one sequence, with currTalker 2, 0 and 2.
            case 52:
                ((GameBase)game).popup.addLineText("So, you have come to try");
                ((GameBase)game).popup.addLineText("and stop me. Your blood");
                ((GameBase)game).popup.addLineText("will freeze as you bleed.");
                currTalker = 2;
                popupIndex++;
                break;
            case 53:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Disable his");
                ((GameBase)game).popup.addLineText("shields and take him down.");
                currTalker = 0;
                popupIndex++;
                break;
            case 54:
                ((GameBase)game).popup.addLineText("Feel the icy chill");
                ((GameBase)game).popup.addLineText("of my dagger!!!");
                currTalker = 2;
                popupIndex = 0;
                break;
            // Pages 55 to 58 are single pages.
            case 55:
                ((GameBase)game).popup.addLineText("Team A.O.M.D, Work your");
                ((GameBase)game).popup.addLineText("way into Kang A. Roo's");
                ((GameBase)game).popup.addLineText("base. Try to take the");
                ((GameBase)game).popup.addLineText("enemy by suprise. Watch");
                ((GameBase)game).popup.addLineText("out for alarms.");
                ((GameBase)game).popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 56:
                ((GameBase)game).popup.addLineText("The kangaroo clones are");
                ((GameBase)game).popup.addLineText("blocking the way to the");
                ((GameBase)game).popup.addLineText("next check point. You must");
                ((GameBase)game).popup.addLineText("break through their defences");
                ((GameBase)game).popup.addLineText("and reach the headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 57:
                ((GameBase)game).popup.addLineText("You are getting closer");
                ((GameBase)game).popup.addLineText("to Kang A. Roo's");
                ((GameBase)game).popup.addLineText("headquarters. Head to");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 58:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Taser your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Kang A. Roo's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 59, 60 and 61 form one sequence, with currTalker 3, 0 and 3.
            case 59:
                ((GameBase)game).popup.addLineText("You looking for a fight mate?");
                ((GameBase)game).popup.addLineText("I will knock the blood from");
                ((GameBase)game).popup.addLineText("your body!!!");
                currTalker = 3;
                popupIndex++;
                break;
            case 60:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Watch out for");
                ((GameBase)game).popup.addLineText("his punch. It's lethal.");
                currTalker = 0;
                popupIndex++;
                break;
            case 61:
                ((GameBase)game).popup.addLineText("Feel the burn of my");
                ((GameBase)game).popup.addLineText("rocket punch!!!!!!!!");
                currTalker = 3;
                popupIndex = 0;
                break;
            // Pages 62 to 65 are single pages.
            case 62:
                ((GameBase)game).popup.addLineText("Mad Cow has already begun");
                ((GameBase)game).popup.addLineText("converting some cows into");
                ((GameBase)game).popup.addLineText("super soldiers. Be careful");
                ((GameBase)game).popup.addLineText("not to trigger too many");
                ((GameBase)game).popup.addLineText("alarms or they will come.");
                ((GameBase)game).popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 63:
                ((GameBase)game).popup.addLineText("Mad Cow's data complex");
                ((GameBase)game).popup.addLineText("stores all the info on how");
                ((GameBase)game).popup.addLineText("to enhance cows. Break into");
                ((GameBase)game).popup.addLineText("the complex and erase all");
                ((GameBase)game).popup.addLineText("data from the computers.");
                ((GameBase)game).popup.addLineText("Hide from guards if needed.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 64:
                ((GameBase)game).popup.addLineText("You are getting closer");
                ((GameBase)game).popup.addLineText("to Mad Cow's");
                ((GameBase)game).popup.addLineText("headquarters. Head to");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 65:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Blast your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Mad Cow's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 66, 67 and 68 form one sequence, with currTalker 4, 0 and 4.
            case 66:
                ((GameBase)game).popup.addLineText("You dare challenge the Great");
                ((GameBase)game).popup.addLineText("Mother Cow! I will milk the");
                ((GameBase)game).popup.addLineText("blood from your veins!!!!!!");
                currTalker = 4;
                popupIndex++;
                break;
            case 67:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Lower her");
                ((GameBase)game).popup.addLineText("shields and finish her.");
                currTalker = 0;
                popupIndex++;
                break;
            case 68:
                ((GameBase)game).popup.addLineText("DIE!!!!!!!!!!!!!!");
                currTalker = 4;
                popupIndex = 0;
                break;
            // Pages 69 to 72 are single pages.
            case 69:
                ((GameBase)game).popup.addLineText("This is a solo mission. We");
                ((GameBase)game).popup.addLineText("need you to enter the base");
                ((GameBase)game).popup.addLineText("Undetected. Reach the check");
                ((GameBase)game).popup.addLineText("point without setting off");
                ((GameBase)game).popup.addLineText("any alarms.");
                ((GameBase)game).popup.addLineText("Good Luck Soldier.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 70:
                ((GameBase)game).popup.addLineText("Your team members are waiting");
                ((GameBase)game).popup.addLineText("near the check point. Go there");
                ((GameBase)game).popup.addLineText("and let them inside the base.");
                ((GameBase)game).popup.addLineText("Do not set off any alarms or");
                ((GameBase)game).popup.addLineText("they will be detected.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 71:
                ((GameBase)game).popup.addLineText("Good job sneaking into the");
                ((GameBase)game).popup.addLineText("base. Now that you are");
                ((GameBase)game).popup.addLineText("inside, setting off alarms");
                ((GameBase)game).popup.addLineText("will not matter. Move to");
                ((GameBase)game).popup.addLineText("the check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 72:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Scratch your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Boris Bear's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 73, 74 and 75 form one sequence, with currTalker 5, 0 and 5.
            case 73:
                ((GameBase)game).popup.addLineText("So comrades, you have come");
                ((GameBase)game).popup.addLineText("to fight. Your blood will");
                ((GameBase)game).popup.addLineText("color the Russian snow!");
                currTalker = 5;
                popupIndex++;
                break;
            case 74:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Disable his");
                ((GameBase)game).popup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            case 75:
                ((GameBase)game).popup.addLineText("Witness the speed of my");
                ((GameBase)game).popup.addLineText("Soviet Pistols!!!");
                currTalker = 5;
                popupIndex = 0;
                break;
            // Pages 76 to 79 are single pages.
            case 76:
                ((GameBase)game).popup.addLineText("Zulu Monkey has given all");
                ((GameBase)game).popup.addLineText("the monkeys automatic weapons");
                ((GameBase)game).popup.addLineText("and trained them to kill.");
                ((GameBase)game).popup.addLineText("Look behind trees for hidden");
                ((GameBase)game).popup.addLineText("objects. Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 77:
                ((GameBase)game).popup.addLineText("Puppy has been captured");
                ((GameBase)game).popup.addLineText("by the monkeys. Free him");
                ((GameBase)game).popup.addLineText("and reach the check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 78:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Chicken is entering the");
                ((GameBase)game).popup.addLineText("headquarters from the rear.");
                ((GameBase)game).popup.addLineText("We need you to blast a way");
                ((GameBase)game).popup.addLineText("through. Kitty will join");
                ((GameBase)game).popup.addLineText("you when the path is clear.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 79:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Taser your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Zulu Monkey's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 80, 81 and 82 form one sequence, with currTalker 6, 0 and 6.
            case 80:
                ((GameBase)game).popup.addLineText("You will bother monkey no");
                ((GameBase)game).popup.addLineText("more. Your blood will cover");
                ((GameBase)game).popup.addLineText("monkey floor.");
                currTalker = 6;
                popupIndex++;
                break;
            case 81:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Disable his");
                ((GameBase)game).popup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            case 82:
                ((GameBase)game).popup.addLineText("Monkey see, monkey do,");
                ((GameBase)game).popup.addLineText("monkey is going to");
                ((GameBase)game).popup.addLineText("kill you!!!!!!!!");
                currTalker = 6;
                popupIndex = 0;
                break;
            // Pages 83 to 86 are single pages.
            case 83:
                ((GameBase)game).popup.addLineText("Bin Camel's headquaters");
                ((GameBase)game).popup.addLineText("is heavily guarded. Find");
                ((GameBase)game).popup.addLineText("a way past his soldiers");
                ((GameBase)game).popup.addLineText("and reach the check point.");
                ((GameBase)game).popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 84:
                ((GameBase)game).popup.addLineText("Bin Camel is fueling his");
                ((GameBase)game).popup.addLineText("army from this gasoline");
                ((GameBase)game).popup.addLineText("base. Destroy all of his");
                ((GameBase)game).popup.addLineText("fuel tanks and head to");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 85:
                ((GameBase)game).popup.addLineText("You are getting closer");
                ((GameBase)game).popup.addLineText("to Bin Camels's");
                ((GameBase)game).popup.addLineText("headquarters. Head to");
                ((GameBase)game).popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 86:
                ((GameBase)game).popup.addLineText("This is a solo mission.");
                ((GameBase)game).popup.addLineText("Blast your way to the");
                ((GameBase)game).popup.addLineText("next checkpoint to reach");
                ((GameBase)game).popup.addLineText("Bin Camel's");
                ((GameBase)game).popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Pages 87, 88 and 89 form one sequence, with currTalker 7, 0 and 7. 89 is the highest
            // page number, so any index of 90 or more matches no case.
            case 87:
                ((GameBase)game).popup.addLineText("You Americans are foolish");
                ((GameBase)game).popup.addLineText("to challenge me. Your");
                ((GameBase)game).popup.addLineText("blood will flow like oil.");
                currTalker = 7;
                popupIndex++;
                break;
            case 88:
                ((GameBase)game).popup.addLineText("Your power up abilities are");
                ((GameBase)game).popup.addLineText("being blocked inside the");
                ((GameBase)game).popup.addLineText("headquarters. Take him down");
                ((GameBase)game).popup.addLineText("Team A.O.M.D. the fate of");
                ((GameBase)game).popup.addLineText("the world is in your hands.");
                currTalker = 0;
                popupIndex++;
                break;
            case 89:
                ((GameBase)game).popup.addLineText("Taste my Twin Blades of");
                ((GameBase)game).popup.addLineText("Terror!!!!!!!!!!!");
                currTalker = 7;
                popupIndex = 0;
                break;
        }

        ((GameBase)game).popup.addLineText("");
        ((GameBase)game).popup.addLineText(game.strPopupContinue);
        ((GameBase)game).popup.waitForKeypress();
    }
}
