/*
 * Holds per-region settings for scanning an identity document: the card type, an accepted aspect
 * ratio range, a region code and the text marks expected on the front and back of a card.
 * getObject builds an instance from a Locale and fills the front marks for both card types. The
 * back marks are added later by setMarksBack, which reads the region code and the card type, so
 * both must be set first.
 */
package de.dalreria.nachtwerk.npay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * ObjectNpayScanMetric is a POJO that holds the locale-specific Metric for scan-based registration
 * of Npay. The region needs to be specified and the marks for the front and back part have
 * to be set correctly according to the corresponding presets.<br>
 * </p>
 * In some locales it is possible to scan your Driver's Licence or similar personal document, even
 * though scanning an ID is used per default.
 */
public class ObjectNpayScanMetric implements Serializable {

    public static int CARD_TYPE_ID = 0;
    public static int CARD_TYPE_DL = 1;

    /**
     * Either CARD_TYPE_ID or CARD_TYPE_DL. It starts as CARD_TYPE_ID and decides which back marks
     * setMarksBack adds.
     */
    private int cardType;

    /**
     * Both stay 0 for a locale that getObject does not recognise.
     */
    private float minAspectRatio;
    private float maxAspectRatio;

    /**
     * Language code set by getObject, or empty when no region matched; setMarksBack adds nothing
     * for the empty value.
     */
    private String locale;

    /**
     * Front marks keyed by card type: both card types are filled at once and the caller picks the
     * list for its own type.
     */
    private HashMap<Integer, ArrayList<String>> marksFront;

    /**
     * A single list for the current card type only, unlike the front map.
     */
    private ArrayList<String> marksBack;

    public ObjectNpayScanMetric() {
        this.cardType = CARD_TYPE_ID;
        this.marksFront = new HashMap<>();
        this.marksBack = new ArrayList<>();
        this.locale = "";
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public HashMap<Integer, ArrayList<String>> getMarksFront() {
        return marksFront;
    }

    public void setMarksFront(HashMap<Integer, ArrayList<String>> marksFront) {
        this.marksFront = marksFront;
    }

    public ArrayList<String> getMarksBack() {
        return marksBack;
    }

    public void setMarksBack(ArrayList<String> marks) {
        this.marksBack = marks;
    }

    public float getMinAspectRatio() {
        return minAspectRatio;
    }

    public void setMinAspectRatio(float minAspectRatio) {
        this.minAspectRatio = minAspectRatio;
    }

    public float getMaxAspectRatio() {
        return maxAspectRatio;
    }

    public void setMaxAspectRatio(float maxAspectRatio) {
        this.maxAspectRatio = maxAspectRatio;
    }

    /**
     * Defaults to 3; the code here only reads it through the getter and changes it through the
     * setter.
     */
    private int acceptableHits = 3;

    public int getAcceptableHits() {
        return acceptableHits;
    }

    public void setAcceptableHits(int hits) {
        this.acceptableHits = hits;
    }

    /**
     * Appends to the list already present without clearing it, so calling it twice repeats every
     * mark. Example: getObject(Locale.GERMANY) gives the code de and card type ID, and one call
     * then adds the three ID back marks.
     */
    public void setMarksBack() {
        if(getLocale().equals(Locale.GERMAN.getLanguage())) {
            if(getCardType() == CARD_TYPE_ID) {
                getMarksBack().add("Anschrift/");
                getMarksBack().add("Augenfarbe/");
                getMarksBack().add("IDD<<");
            } else if(getCardType() == CARD_TYPE_DL) {
                getMarksBack().add("Name");
                getMarksBack().add("A1");
                getMarksBack().add("D1E");
            }
        } else if(getLocale().equals(Locale.forLanguageTag("at").getLanguage())) {
            if(getCardType() == CARD_TYPE_ID) {
                getMarksBack().add("Geburtsort");
                getMarksBack().add("Hauptwohnsitz");
                getMarksBack().add("<<<");
            } else if(getCardType() == CARD_TYPE_DL) {
                getMarksBack().add("A1");
                getMarksBack().add("C1E");
                getMarksBack().add("D1E");
            }
        }
    }


    public static ObjectNpayScanMetric getObject(Locale locale) {

        ObjectNpayScanMetric obj = new ObjectNpayScanMetric();
        // Locale.GERMAN has a language only and Locale.GERMANY has a language plus a country;
        // other German-language locales such as de-CH fall through this test.
        if(locale.equals(Locale.GERMAN) || locale.equals(Locale.GERMANY)) {

            obj.setLocale(Locale.GERMAN.getLanguage());
            obj.setMaxAspectRatio(1.65f);
            obj.setMinAspectRatio(1.45f);

            ArrayList<String> idFront = new ArrayList<>();
            idFront.add("Name/");
            idFront.add("Geburtsort/");
            idFront.add("Geburtstag/");
            obj.getMarksFront().put(CARD_TYPE_ID, idFront);
            ArrayList<String> dlFront = new ArrayList<>();
            dlFront.add("f\u00fchrerschein");
            dlFront.add("fuhrerschein");
            dlFront.add("4a.");
            dlFront.add("4b.");
            obj.getMarksFront().put(CARD_TYPE_DL, dlFront);

        } else if(locale.equals(Locale.forLanguageTag("at")) || locale.getCountry().equals("AT")) {

            // Reached for the tag at and for any locale with country AT, such as de-AT, which
            // equals neither German constant.
            obj.setLocale(Locale.forLanguageTag("at").getLanguage());
            obj.setMaxAspectRatio(1.65f);
            obj.setMinAspectRatio(1.45f);

            ArrayList<String> idFront = new ArrayList<>();
            idFront.add("Personalausweis");
            idFront.add("Republik");
            idFront.add("Geschlecht");
            obj.getMarksFront().put(CARD_TYPE_ID, idFront);
            ArrayList<String> dlFront = new ArrayList<>();
            dlFront.add("f\u00fchrerschein");
            dlFront.add("fuhrerschein");
            dlFront.add("4a.");
            dlFront.add("4b.");
            obj.getMarksFront().put(CARD_TYPE_DL, dlFront);

        }

        // For an unmatched locale the result keeps its defaults: an empty region code, empty mark
        // collections and both aspect ratios 0.
        return obj;
    }

}
