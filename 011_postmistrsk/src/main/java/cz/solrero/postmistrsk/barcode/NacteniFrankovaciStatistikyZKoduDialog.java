/*
 * Reads franking-machine 2D barcodes that arrive as keystrokes, checks each one against the codes
 * already read, and records each new one as a single mail in the mail counter statistics for the
 * stredisko selected in a radio list. While loading is started, a KeyEventDispatcher registered
 * with the current KeyboardFocusManager routes every key event to proccessKeyEvent. That method
 * appends characters to a buffer until the buffer has the length required for the configured
 * machine type. proccessBarcode then parses the code with BarcodeSKElement, classifies it as new,
 * duplicate, missing or out of sequence through the loadedBarcodes map, and calls
 * MailCounterAPI.addMail. The started state lives only in the enabled flags of the start and stop
 * buttons, and the last saved code is kept in SPConfigure so that a later dialog continues the
 * same sequence. Numbers skipped in the sequence are listed, and a double click on one records it
 * by copying the last saved code.
 */
package cz.solrero.postmistrsk.barcode;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.api.PostmistrAPI;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistr.frankovacistroj.automatickeZpracovani.AutomatickeZpracovaniZasilekAPI;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.postoffice.mailcounter.MailCounterAPI;
import cz.solrero.poukapi.AuxS;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.StringComparisonUtil;
import cz.solrero.ui.AdvancedFileChooser;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * The dialog owns one KeyEventDispatcher for its whole lifetime; setStarted(true) registers it and
 * setStarted(false) and dispose remove it, so the rest of the application receives keystrokes only
 * while loading is stopped.
 */
public class NacteniFrankovaciStatistikyZKoduDialog extends PostmistrDialog {

    /**
     * Config key holding the id of the stredisko last picked in the radio list; each radio
     * button's action listener writes it and selectLastUsedStredisko reads it to restore the
     * choice.
     */
    public static final String KEY_LAST_USED_STREDISKO_ID = "frankingStatisticLoading.lastUserStrediskoId";

    /**
     * Milliseconds; isIncludeLoadingSequence treats a gap longer than this between two inputs as
     * the start of a new code, so a gap of 150 gives false and a gap of 80 gives true.
     */
    private static final int KEY_EVENT_DELAY = 100;

    // komponenty
    private JPanel strediskaListPanel;
    /**
     * Shows the most recent normalized code; the constructor and proccessBarcode set its text, so
     * it must already exist when the constructor body reaches its setText call.
     */
    private JLabel barcodeValueLabel;
    /**
     * Recreated by every refreshStrediskaListPanel call; each radio button's mnemonic holds the
     * stredisko id, which selectLastUsedStredisko, refreshStrediskaListPanel and
     * saveCodeToStatistics read back.
     */
    private ButtonGroup strediskaButtonGroup;
    /**
     * Its enabled flag is the dialog's only started state: isStarted returns true exactly while
     * this button is disabled.
     */
    private JButton startButton;
    /**
     * Disabled until setStarted(true); dispose clicks it programmatically so that closing the
     * dialog stops loading and unregisters the key dispatcher.
     */
    private JButton stopButton;
    private JButton saveLogButton;
    private JButton startNewLoadingButton;

    private JLabel datumValueLabel;
    private JLabel produktovaSkupinaValueLabel;
    private JLabel produktovaSkupinaCodeValueLabel;
    private JLabel priceValueLabel;
    private JLabel numberValueLabel;
    private JLabel mailCountValueLabel;
    private JLabel hmotnostValueLabel;
    private JLabel podaciCisloValueLabel;

    /**
     * Disabled together with the radio buttons while loading runs, so the selected stredisko
     * cannot change in the middle of a session.
     */
    private JTextField searchField;
    /**
     * Read-only log; logBarcodeLoading rewrites the line of the code being typed in place, the
     * other log methods only append, and the save-log button writes the full text to a file.
     */
    private JTextArea consoleTextArea;
    /**
     * Holds the sequence numbers, as strings, missing between the lowest and highest loaded
     * number; refreshMissingBarcodeConsole rebuilds it, and a double click on an entry saves that
     * number manually.
     */
    private DefaultListModel missingBarcodeListModel;

    // konec komponent

    // pomocné proměnné
    private boolean ulozeniDoStatistikSuccesfull = false;
    // specifikace aplikačního klíče pro parametry configuráku

    public static final String KEY_FRANKOVACI_STATISTIKY_POSLEDNI_ULOZENY_KOD = "franking.statistics.lastSavedBarcode";

    /**
     * Empty means no code is in progress; proccessKeyEventToBarcode accepts only S or N as a first
     * character, and loadingContinuousSequenceFinished sets it back to empty.
     */
    private String barcode = ""; // právě nastavený načtený barcode
    /**
     * Codes saved since the last start; setStarted(true) resets it to 0 and logFinish reports it.
     */
    private int loadedMailCount = 0;
    /**
     * Codes saved over the dialog's lifetime; it is never reset, and logFinish reports it next to
     * the session count.
     */
    private int totalLoadedMailCount = 0;
    /**
     * Consumes every key event while registered, because its dispatchKeyEvent always returns true.
     */
    private KeyEventDispatcher keyDispatcher;
    /**
     * Seeded in the constructor with the stored last code, so that code's number already counts as
     * loaded; only the start-new-loading button replaces the map with an empty one.
     */
    private TreeMap<Integer, String> loadedBarcodes = new TreeMap<Integer, String>(); // dosud načtené kódy jako mapa - <číslo zásilky, kód> řazena vzestupně podle klíče
    /**
     * Set from the key buffer whenever logBarcodeParsed runs; logBarcodeProccessingError compares
     * a failing code with it to choose the error message.
     */
    private String lastParsedBarcode; // poslední zpracovaný kód
    /**
     * Template for manual saves of missing numbers, and the value written to config after each
     * save on the keyboard path; null when nothing has been saved.
     */
    private String lastSavedBarcode; // poslední správně uložený kód
    /**
     * Text offsets of the console line that shows the code being typed; when both are null, the
     * next loading message is appended as a new line instead of replacing a range.
     */
    private Integer consoleLineStart;
    private Integer consoleLineEnd;
    /**
     * Index of the next franking.statistics.testCode.N config entry that getTestingBarcode will
     * try.
     */
    private int testingBarcodeIndex = 0;

    /**
     * Konstruktor
     *
     * @param parentFrame
     */
    public NacteniFrankovaciStatistikyZKoduDialog(final JFrame parentFrame) {
        super(parentFrame);

        // With DISPOSE_ON_CLOSE, closing the window runs dispose, which stops loading and removes
        // the key dispatcher.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(new Dimension(750, 800));
        setResizable(false);
        // A null parent frame is allowed; the dialog is then simply not positioned relative to a
        // parent.
        if (parentFrame != null) {
            setLocationRelativeTo(parentFrame);
        }

        // event dispatcher keyEventu
        keyDispatcher = new KeyEventDispatcher() {

            // Returning true tells the KeyboardFocusManager the event is handled, so no focused
            // component receives any keys while loading runs.
            public boolean dispatchKeyEvent(final KeyEvent e) {
                proccessKeyEvent(e);
                return true;
            }
        };

        // nastavení existujícího posledního uloženého kódu z konfiguráku
        String lastBarcodeFromConfig = SPConfigure.getConfig().get(KEY_FRANKOVACI_STATISTIKY_POSLEDNI_ULOZENY_KOD);
        // Seeding from config lets a dialog opened later continue the number sequence and treat a
        // rescan of the stored code as a duplicate.
        this.lastSavedBarcode = lastBarcodeFromConfig;
        BarcodeSKElement barCodeElement = null;
        // A missing or unparsable stored code only prints a stack trace; barCodeElement stays null
        // and the dialog starts with an empty map.
        try {
            barCodeElement = BarcodeSKElement.create(this.lastSavedBarcode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (barCodeElement != null) {
            // getItems returns the sequence number as text; if it is not numeric, Integer.valueOf
            // throws NumberFormatException, and that exception propagates out of the constructor.
            Integer number = Integer.valueOf(barCodeElement.getItems());
            this.loadedBarcodes.put(number, lastBarcodeFromConfig);
            this.barcodeValueLabel.setText(barCodeElement.getCode());
            fillInfoPanel(barCodeElement);
        }

    }

    /**
     * Clicking stop runs setStarted(false) and the stop listener, which also shows the stored last
     * code in a notice, before the window is released.
     */
    public void dispose() {
        // zastavím načítání kódů
        this.stopButton.doClick();

        // zrušení dispatcheru keyEventů
        super.dispose();
        // The dispatcher is removed here as well; KeyboardFocusManager takes no action when the
        // dispatcher is not registered.
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.removeKeyEventDispatcher(keyDispatcher);
    }

    // vrátí hlavní panel dialogu (container)
    protected JPanel getMainPanel() {
        // Uses an absolute layout: every sub-panel sets its own bounds within the fixed 750x800
        // size set in the constructor.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(null);
        mainPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);

        // struktura dialogu
        mainPanel.add(getStrediskaPanel());
        mainPanel.add(getBarcodePanel());
        mainPanel.add(getLoadedBarcodeInfoPanel());
        mainPanel.add(getConsolePanel());
        mainPanel.add(getButtonsPanel());

        // Shows the current session count, which is 0 when the panel is first built.
        fillMailCountInfoPanel();
        return mainPanel;
    }

    /**
     * @return
     * @see cz.solrero.postmistr.ui.PostmistrDialog#getTitleWindow()
     */
    protected String getTitleWindow() {
        return getMessage("title");
    }

    /**
     * @return
     * @see cz.solrero.postmistr.ui.PostmistrDialog#getIcon()
     */
    protected SPIcon getIcon() {
        return PostmistrIcon.BARCODE_48;
    }

    /**
     * @return
     * @see cz.solrero.postmistr.ui.PostmistrDialog#getTitleHeading()
     */
    protected String getTitleHeading() {
        return getTitleWindow();
    }

    /**
     * @return
     * @see cz.solrero.postmistr.ui.PostmistrDialog#getDescHeading()
     */
    protected String getDescHeading() {
        return getMessage("descHeading");
    }

    // ----------------------------------------------------------------
    // Panely
    // ----------------------------------------------------------------
    /**
     * Vrátí panel se seznamem středisek pro výběr.
     *
     * @return
     */
    private JPanel getStrediskaPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
        panel.setLayout(null);
        panel.setBounds(10, 30, 240, 250);
        panel.setBorder(new LineBorder(Color.gray, 1));

        // nadpis
        JLabel searchStrediskoLabel = new JLabel(getMessage("searchStredisko"));
        searchStrediskoLabel.setFont(searchStrediskoLabel.getFont().deriveFont(Font.BOLD));
        searchStrediskoLabel.setBounds(5, 10, 100, 18);
        panel.add(searchStrediskoLabel);

        // input pro vyhledávání střediska
        this.searchField = new JTextField();
        this.searchField.setBounds(110, 8, 120, 22);
        this.searchField.addActionListener(new ActionListener() {

            /**
             * @param e
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(final ActionEvent e) {
                // A search text made only of spaces becomes null, so pressing Enter on it shows
                // the whole list again.
                String text = ((JTextField) e.getSource()).getText();
                if ((text != null) && (text.trim().isEmpty())) {
                    text = null;
                }
                // Rebuilding keeps the currently selected stredisko selected as long as it still
                // matches the filter.
                refreshStrediskaListPanel(strediskaListPanel, text);

            }
        });
        panel.add(this.searchField);

        // panel se seznamem středisek
        this.strediskaListPanel = new JPanel();
        this.strediskaListPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
        this.strediskaListPanel.setLayout(new BoxLayout(this.strediskaListPanel, BoxLayout.Y_AXIS));
        refreshStrediskaListPanel(this.strediskaListPanel, null);
        // Must run after refreshStrediskaListPanel, because it reads the button group that the
        // refresh creates and has already given a default selection.
        selectLastUsedStredisko();

        JScrollPane scrollPane = new JScrollPane(strediskaListPanel);
        scrollPane.setBounds(1, 35, 238, 214);
        scrollPane.setBorder(null);
        panel.add(scrollPane);

        return panel;
    }

    /**
     * Selects the radio button whose mnemonic equals the stored id; with no stored id the first
     * button is selected, and a stored id that matches no button leaves the selection made by
     * refreshStrediskaListPanel.
     */
    private void selectLastUsedStredisko() {
        Integer lastUsedStrediskoId = SPConfigure.getConfig().getInteger(KEY_LAST_USED_STREDISKO_ID);
        if (lastUsedStrediskoId == null) {
            // std vybrání 1. střediska
            this.strediskaButtonGroup.getElements().nextElement().setSelected(true);
            return;
        }

        // vybrání naposledy použitého střediska
        Enumeration<AbstractButton> radioButtons = this.strediskaButtonGroup.getElements();
        while (radioButtons.hasMoreElements()) {
            AbstractButton button = radioButtons.nextElement();
            // The mnemonic carries the stredisko id set in refreshStrediskaListPanel; selecting
            // through setSelected fires no ActionEvent, so the config value is not rewritten here.
            if (button.getMnemonic() == lastUsedStrediskoId) {
                ((JRadioButton) button).setSelected(true);
                return;
            }

        }

    }

    /**
     * Obnoví seznam středisek ve strediskalistPanel
     *
     * @param strediskaPanel panel se středisky
     */
    private void refreshStrediskaListPanel(final JPanel strediskaPanel, String namePart) {
        // zapamatování aktuálně vybraného střediska
        Integer selectedStrediskoId = null;
        if ((this.strediskaButtonGroup != null) && (this.strediskaButtonGroup.getSelection() != null)) {
            // The id is remembered before the group is replaced, so the selection survives
            // filtering.
            selectedStrediskoId = Integer.valueOf(this.strediskaButtonGroup.getSelection().getMnemonic());
        }

        strediskaPanel.removeAll();
        this.strediskaButtonGroup = new ButtonGroup();
        Map<Object, String> strediskaNameMap = PostmistrAPI.getNastaveniAPI().getVsechnaStrediskaMap();

        // seřazení
        Map<String, Integer> sortedStrediskaNameMap = new TreeMap<String, Integer>(new Comparator<String>() {

            /**
             * @param o1
             * @param o2
             * @return
             * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
             */
            public int compare(String o1, String o2) {
                // abecední pořadí podle jména bez diakritiky
                o1 = StringComparisonUtil.removeDiakritiku(o1);
                o2 = StringComparisonUtil.removeDiakritiku(o2);
                // Names are compared with diacritics removed and case ignored, so two names that
                // differ only in accents or case fall on one TreeMap key, and only the id put last
                // is kept.
                return o1.compareToIgnoreCase(o2);
            }

        });
        for (Object id : strediskaNameMap.keySet()) {
            boolean add = false;
            // Both the name and the search text are trimmed, lowercased and stripped of
            // diacritics, then matched as a substring; for example the search text 'ova' matches a
            // name 'Nová'.
            if ((namePart != null) && (!namePart.trim().isEmpty())) {
                String name = strediskaNameMap.get(id);
                name = StringComparisonUtil.removeDiakritiku(name.trim().toLowerCase());
                namePart = StringComparisonUtil.removeDiakritiku(namePart.trim().toLowerCase());
                if (name.contains(namePart)) {
                    add = true;
                }
            } else {
                add = true;
            }
            if (add) {
                sortedStrediskaNameMap.put(strediskaNameMap.get(id), (Integer) id);
            }
        }

        // Records whether the previously selected id is still among the filtered buttons.
        boolean selected = false;
        for (String name : sortedStrediskaNameMap.keySet()) {
            final Integer id = sortedStrediskaNameMap.get(name);
            final JRadioButton radioButton = new JRadioButton(name);
            radioButton.setOpaque(false);
            // The id is stored as the button's mnemonic and read back wherever the selected
            // stredisko is needed.
            radioButton.setMnemonic(id.intValue());
            radioButton.addActionListener(new ActionListener() {

                /**
                 * @param e
                 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
                 */
                public void actionPerformed(final ActionEvent e) {
                    // Only a button that becomes selected stores its id; programmatic setSelected
                    // calls fire no ActionEvent, so only user clicks update the config.
                    if (((JRadioButton) e.getSource()).isSelected()) {
                        SPConfigure.getConfig().set(KEY_LAST_USED_STREDISKO_ID, id);
                    }
                }
            });
            strediskaPanel.add(radioButton);
            this.strediskaButtonGroup.add(radioButton);
            if (id.equals(selectedStrediskoId)) {
                radioButton.setSelected(true);
                selected = true;
            }
        }
        // Falls back to the first, alphabetically lowest, button when the previous selection was
        // filtered out or there was none; an empty filter result leaves nothing selected, which
        // setStarted then rejects.
        if ((!selected) && (this.strediskaButtonGroup.getElements().hasMoreElements())) {
            // std vybrání 1. střediska
            this.strediskaButtonGroup.getElements().nextElement().setSelected(true);
        }

        // The panel's children are replaced after it may already be shown, so it is revalidated
        // and repainted for Swing to lay out the new buttons.
        strediskaPanel.revalidate();
        strediskaPanel.repaint();
    }

    private JPanel getBarcodePanel() {
        JPanel barcodePanel = new JPanel();
        barcodePanel.setOpaque(false);
        barcodePanel.setLayout(null);
        barcodePanel.setBounds(270, 30, 450, 40);
        barcodePanel.setBorder(new LineBorder(Color.gray, 1));

        JLabel barcodeLabel = new JLabel(getMessage("barcode"));
        barcodeLabel.setFont(barcodeLabel.getFont().deriveFont(Font.BOLD));
        barcodeLabel.setBounds(10, 10, 80, 18);
        barcodePanel.add(barcodeLabel);

        this.barcodeValueLabel = new JLabel();
        this.barcodeValueLabel.setBounds(90, 10, 450, 18);

        barcodePanel.add(this.barcodeValueLabel);

        return barcodePanel;
    }

    private JPanel getLoadedBarcodeInfoPanel() {
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(null);
        infoPanel.setOpaque(false);
        infoPanel.setBounds(270, 80, 450, 200);
        infoPanel.setBorder(new LineBorder(Color.gray, 1));

        JLabel datumNameLabel = new JLabel(getMessage("datum"));
        datumNameLabel.setFont(datumNameLabel.getFont().deriveFont(Font.BOLD));
        datumNameLabel.setBounds(10, 10, 50, 18);
        infoPanel.add(datumNameLabel);

        this.datumValueLabel = new JLabel();
        this.datumValueLabel.setBounds(70, 10, 380, 18);
        infoPanel.add(datumValueLabel);

        JLabel produktovaSkupinaNameLabel = new JLabel(getMessage("produktovaSkupina.nazev"));
        produktovaSkupinaNameLabel.setFont(produktovaSkupinaNameLabel.getFont().deriveFont(Font.BOLD));
        produktovaSkupinaNameLabel.setBounds(10, 32, 120, 18);
        infoPanel.add(produktovaSkupinaNameLabel);

        this.produktovaSkupinaValueLabel = new JLabel();
        this.produktovaSkupinaValueLabel.setBounds(140, 32, 310, 18);
        infoPanel.add(this.produktovaSkupinaValueLabel);

        JLabel produktovaSkupinaCodeNameLabel = new JLabel(getMessage("produktovaSkupina.kod"));
        produktovaSkupinaCodeNameLabel.setFont(produktovaSkupinaCodeNameLabel.getFont().deriveFont(Font.BOLD));
        produktovaSkupinaCodeNameLabel.setBounds(10, 54, 40, 18);
        infoPanel.add(produktovaSkupinaCodeNameLabel);

        this.produktovaSkupinaCodeValueLabel = new JLabel();
        this.produktovaSkupinaCodeValueLabel.setBounds(50, 54, 100, 18);
        infoPanel.add(this.produktovaSkupinaCodeValueLabel);

        JLabel priceNameLabel = new JLabel(getMessage("price"));
        priceNameLabel.setFont(priceNameLabel.getFont().deriveFont(Font.BOLD));
        priceNameLabel.setBounds(10, 76, 40, 18);
        infoPanel.add(priceNameLabel);

        this.priceValueLabel = new JLabel();
        this.priceValueLabel.setBounds(55, 76, 100, 18);
        infoPanel.add(priceValueLabel);

        JLabel hmotnostNameLabel = new JLabel(getMessage("hmotnost"));
        hmotnostNameLabel.setFont(hmotnostNameLabel.getFont().deriveFont(Font.BOLD));
        hmotnostNameLabel.setBounds(10, 98, 60, 18);
        infoPanel.add(hmotnostNameLabel);

        this.hmotnostValueLabel = new JLabel();
        this.hmotnostValueLabel.setBounds(80, 98, 100, 18);
        infoPanel.add(this.hmotnostValueLabel);

        JLabel podaciCisloNameLabel = new JLabel(getMessage("podaciCislo"));
        podaciCisloNameLabel.setFont(podaciCisloNameLabel.getFont().deriveFont(Font.BOLD));
        podaciCisloNameLabel.setBounds(10, 120, 70, 18);
        infoPanel.add(podaciCisloNameLabel);

        this.podaciCisloValueLabel = new JLabel();
        this.podaciCisloValueLabel.setBounds(90, 120, 100, 18);
        infoPanel.add(this.podaciCisloValueLabel);

        JLabel numberLabel = new JLabel(getMessage("number"));
        numberLabel.setFont(numberLabel.getFont().deriveFont(Font.BOLD));
        numberLabel.setBounds(10, 142, 40, 18);
        infoPanel.add(numberLabel);

        this.numberValueLabel = new JLabel();
        this.numberValueLabel.setBounds(55, 142, 100, 18);
        infoPanel.add(this.numberValueLabel);

        JLabel mailCountNameLabel = new JLabel(getMessage("mailCount"));
        mailCountNameLabel.setFont(mailCountNameLabel.getFont().deriveFont(Font.BOLD));
        // The mail count row sits at 184, lower than the 22-pixel step used by the rows above,
        // which leaves a gap after the number row.
        mailCountNameLabel.setBounds(10, 184, 90, 18);
        infoPanel.add(mailCountNameLabel);

        this.mailCountValueLabel = new JLabel();
        this.mailCountValueLabel.setBounds(110, 184, 100, 18);
        infoPanel.add(this.mailCountValueLabel);

        return infoPanel;
    }

    /**
     * Fills the info labels from a parsed code; the product group name comes from
     * PostmistrBasePostAPI by mail type id and is repeated as a tooltip, while the raw mail type
     * code goes to its own label.
     */
    private void fillInfoPanel(final BarcodeSKElement barcodeElement) {
        this.datumValueLabel.setText(formatDate(barcodeElement.getDate()));

        String name = PostmistrBasePostAPI.getNazevZasilkyById(barcodeElement.getMailTypeId());
        this.produktovaSkupinaValueLabel.setText(name);
        this.produktovaSkupinaValueLabel.setToolTipText(name);
        this.produktovaSkupinaCodeValueLabel.setText(barcodeElement.getMailType());
        // getPostageValue is dereferenced here; if it returns null, the resulting
        // NullPointerException reaches the catch in proccessBarcode and is logged as a processing
        // error.
        this.priceValueLabel.setText(barcodeElement.getPostageValue().toString());
        this.numberValueLabel.setText(barcodeElement.getItems());
        this.hmotnostValueLabel.setText(String.valueOf(barcodeElement.getHmotnost()));
        this.podaciCisloValueLabel.setText(barcodeElement.getPodaciCislo());
    }

    /**
     * Empties the per-code labels but leaves the barcode label and the mail count label unchanged.
     */
    private void clearInfoPanel() {
        this.datumValueLabel.setText("");
        this.produktovaSkupinaValueLabel.setText("");
        this.produktovaSkupinaCodeValueLabel.setText("");
        this.priceValueLabel.setText("");
        this.numberValueLabel.setText("");
        this.hmotnostValueLabel.setText("");
        this.podaciCisloValueLabel.setText("");
    }

    /**
     * Shows only the session count; totalLoadedMailCount appears just in the console summary.
     */
    private void fillMailCountInfoPanel() {
        this.mailCountValueLabel.setText(String.valueOf(this.loadedMailCount));
    }

    /**
     * Formats as a two-digit day, a two-digit month and a four-digit year joined by dots; a new
     * SimpleDateFormat is created on each call, so no formatter instance is shared.
     */
    private String formatDate(final Calendar date) {
        DateFormat dfm = new SimpleDateFormat("dd.MM.yyyy");
        return dfm.format(date.getTime());
    }

    private JPanel getConsolePanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(null);
        panel.setBounds(10, 300, 710, 350);
        panel.setBorder(new LineBorder(Color.gray, 1));

        JLabel consoleNameLabel = new JLabel(getMessage("console.name"));
        consoleNameLabel.setBounds(10, 10, 100, 18);
        panel.add(consoleNameLabel);

        this.consoleTextArea = new JTextArea();
        this.consoleTextArea.setEditable(false);

        JScrollPane consoleScrollPane = new JScrollPane(this.consoleTextArea);
        consoleScrollPane.setBounds(10, 30, 550, 310);
        panel.add(consoleScrollPane);

        JLabel consoleBarcodesNameLabel = new JLabel(getMessage("consoleBarcode.name"));
        consoleBarcodesNameLabel.setBounds(570, 10, 100, 18);
        panel.add(consoleBarcodesNameLabel);

        // Raw DefaultListModel of String numbers; refreshMissingBarcodeConsole is the only method
        // that adds to it.
        this.missingBarcodeListModel = new DefaultListModel();

        JList consoleList = new JList(this.missingBarcodeListModel);

        // A double click on a number starts a manual save of that missing code.
        consoleList.addMouseListener(createManualSaveBarcodeListener());

        JScrollPane consoleBarcodesScrollPane = new JScrollPane(consoleList);
        consoleBarcodesScrollPane.setBounds(570, 30, 130, 310);
        panel.add(consoleBarcodesScrollPane);

        return panel;
    }

    private MouseAdapter createManualSaveBarcodeListener() {

        return new MouseAdapter() {

            // Reacts only to a click count of exactly 2; getSelectedValue is null when nothing is
            // selected, and saveBarcodeToStatisticsManually ignores null or empty values.
            public void mouseClicked(final MouseEvent evt) {
                int clickCount = evt.getClickCount();
                System.out.println("Bylo kliknuto na chybejici kod. Pocet kliknuti: " + clickCount);
                if (clickCount == 2) {
                    JList list = (JList) evt.getSource();
                    String barcodeNumber = (String) list.getSelectedValue();
                    NacteniFrankovaciStatistikyZKoduDialog.this.saveBarcodeToStatisticsManually(barcodeNumber);
                }
            }

        };

    }

    /**
     * Rebuilds a missing code from the last saved one with only the sequence number changed, then
     * feeds it to proccessBarcode, which parses, classifies and saves it like a scanned code.
     */
    private void saveBarcodeToStatisticsManually(String barcodeNumber) {
        System.out.println("Oznaceny chybejici kod ma cislo: " + barcodeNumber);
        if ((barcodeNumber != null) && (!barcodeNumber.isEmpty())) {
            // The attempt is logged before the user is asked, so it appears in the console even if
            // the user declines.
            logMissingBarcodeLoading(barcodeNumber);
            int answer = PostmistrDialogFactory.showAnoNe(this, getMessage("manualSaveBarcode.question.text"),
                    getMessage("manualSaveBarcode.question.title"));
            // Only a return value of 0 from showAnoNe continues; any other answer leaves
            // everything unchanged.
            if (answer == 0) {
                if (this.lastSavedBarcode != null) {
                    try {
                        BarcodeSKElement barcodeElement = BarcodeSKElement.create(this.lastSavedBarcode);
                        // The number goes through AuxS.fillLft with '0' and 9 before it replaces
                        // the items field of the copied code, so every other field, such as date,
                        // product and postage, comes from the last saved code.
                        barcodeNumber = AuxS.fillLft(barcodeNumber, '0', 9);
                        barcodeElement.setItems(barcodeNumber);
                        System.out.print("Rucne donacten chybejici kod: " + barcodeElement.printBarcode());
                        // Unlike proccessKeyEvent, this path does not copy lastSavedBarcode to the
                        // config right away.
                        proccessBarcode(barcodeElement.printBarcode());

                    } catch (Exception ex) {
                        System.out.println("Doslo k chybe behem rucniho ukladani kodu.");
                        ex.printStackTrace();
                        PostmistrDialogFactory.error(ex);
                    }
                } else {
                    System.out.println("Kod nemohl byt rucne ulozen, protoze nebyl ulozeny zatim zadny kod.");
                    PostmistrDialogFactory.error(getMessage("manualSaveBarcode.noSuccessfullySavedBarcode"));

                }

            }
        }

    }

    private void clearConsole() {
        this.consoleTextArea.setText("");
    }

    private void clearMissingBarcodeConsole() {
        this.missingBarcodeListModel.clear();
    }

    /**
     * Recomputes the whole list from loadedBarcodes instead of updating it entry by entry;
     * getMissingBarcodes needs the map to be non-empty.
     */
    private void refreshMissingBarcodeConsole() {
        clearMissingBarcodeConsole();
        List<Integer> missingNumbers = getMissingBarcodes(this.loadedBarcodes);
        for (Integer number : missingNumbers) {
            this.missingBarcodeListModel.addElement(String.valueOf(number));
        }

        for (int i = 0; i < this.missingBarcodeListModel.size(); i++) {
            System.out.println("Chybejici carove kody " + i + " : " + this.missingBarcodeListModel.get(i));
        }
    }

    private JPanel getButtonsPanel() {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(null);
        buttonsPanel.setBounds(0, 680, 741, 30);

        this.startNewLoadingButton = new JButton(getMessage("button.startNewLoading"));
        this.startNewLoadingButton.setBounds(276, 0, 145, 22);
        this.startNewLoadingButton.addActionListener(new ActionListener() {

            /**
             * @param e
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(final ActionEvent e) {
                System.out.println("NacteniFrankovaciStatistikyZKoduDialog: Uzivatel stiskl tlacitko: zacit nove nacitani - zacina se tedy nacitat uplne od zacatku");
                // setStarted runs first, so the console clearing below also removes its start
                // message; loadedBarcodes and lastSavedBarcode are dropped, while the stored
                // config code and totalLoadedMailCount are kept.
                setStarted(true);
                clearConsole();
                clearInfoPanel();
                // With an empty map, the next code starts a new sequence, and no earlier number is
                // reported as missing.
                NacteniFrankovaciStatistikyZKoduDialog.this.loadedBarcodes = new TreeMap<Integer, String>();
                NacteniFrankovaciStatistikyZKoduDialog.this.lastSavedBarcode = null;

            }
        });
        buttonsPanel.add(this.startNewLoadingButton);

        this.startButton = new JButton(getMessage("button.start"));
        this.startButton.setBounds(441, 0, 145, 22);
        this.startButton.addActionListener(new ActionListener() {

            /**
             * @param e
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(final ActionEvent e) {
                System.out.println("NacteniFrankovaciStatistikyZKoduDialog: Uzivatel stiskl tlacitko: zacit nacitani - pokracuje se v nacitani");
                System.out.println("Nacteni FrankovaciStatistikyZKoduDialog: posledni kod ulozeny v configuraku je: "
                        + SPConfigure.getConfig().get(KEY_FRANKOVACI_STATISTIKY_POSLEDNI_ULOZENY_KOD));
                // Continues with the existing loadedBarcodes, so the sequence and duplicate checks
                // carry on from the earlier codes.
                setStarted(true);
            }
        });
        buttonsPanel.add(this.startButton);

        this.stopButton = new JButton(getMessage("button.stop"));
        this.stopButton.setBounds(606, 0, 120, 22);
        this.stopButton.setEnabled(false);
        this.stopButton.addActionListener(new ActionListener() {

            /**
             * @param e
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(final ActionEvent e) {
                // setStarted(false) unregisters the dispatcher and logs the summary; the notice
                // then reports the code stored in config, which the keyboard path updates after
                // each save.
                setStarted(false);

                String lastBarcode = SPConfigure.getConfig().get(KEY_FRANKOVACI_STATISTIKY_POSLEDNI_ULOZENY_KOD);
                System.out.println("NacteniFrankovaciStatistikyZKoduDialog: Uzivatel stiskl tlacitko: ukoncit nacitani - a do configuraku se ulozil posledni nacitany kod: "
                        + lastBarcode);
                PostmistrDialogFactory.notice("posledni nacteny c. kod byl: " + lastBarcode);
                // Drops any half-typed code, so the next start begins with an empty buffer and a
                // new console line.
                loadingContinuousSequenceFinished();

            }
        });
        buttonsPanel.add(this.stopButton);

        this.saveLogButton = new JButton(getMessage("button.saveLog"));
        this.saveLogButton.setBounds(10, 0, 100, 22);
        this.saveLogButton.addActionListener(new ActionListener() {

            /**
             * @param e
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(final ActionEvent e) {
                // Nothing is written when the console holds only whitespace.
                if (NacteniFrankovaciStatistikyZKoduDialog.this.consoleTextArea.getText().trim().isEmpty()) {
                    return;
                }
                String logText = NacteniFrankovaciStatistikyZKoduDialog.this.consoleTextArea.getText();
                AdvancedFileChooser chooser = new AdvancedFileChooser(getMessage("log.save"));
                chooser.setSelectedFile(new File("statisticLoadingLog.txt"));

                int returnVal = chooser.showSaveDialog(NacteniFrankovaciStatistikyZKoduDialog.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {

                    File file = chooser.getSelectedFile();
                    FileWriter fw = null;

                    try {
                        // close follows write directly; if the constructor or write throws, the
                        // catch closes the writer when one was created.
                        fw = new FileWriter(file);
                        fw.write(logText);
                        fw.close();

                        System.out.println("Vypis nacitani frank. statistik byl ulozen do souboru: " + file.getAbsolutePath());

                    } catch (IOException e1) {
                        System.out.println("Behem ukladani vypisu frankovacich statistik doslo k chybe.");
                        e1.printStackTrace();
                        if (fw != null) {
                            try {
                                fw.close();
                            } catch (IOException e2) {
                                System.out.println("Behem zavirani souboru s ulozenym vypisem frank. statistik doslo k chybe.");
                                e2.printStackTrace();
                            }
                        }

                    }

                }

            }
        });
        buttonsPanel.add(this.saveLogButton);

        return buttonsPanel;
    }

    // ----------------------------------------------------------------
    // Další
    // ----------------------------------------------------------------

    /**
     * Zahájí/zastaví načítání číselného kódu
     *
     * @param started
     */
    private void setStarted(final boolean started) {

        // Starting without a selected stredisko only logs an error; the buttons and the dispatcher
        // stay as they were, because saveCodeToStatistics needs a selection.
        if (started) {
            // pokud není ani jedno stredisko vybrane, ohlásíme chybu
            if (this.strediskaButtonGroup.getSelection() == null) {
                logNoStrediskoError();
                return;
            }
            clearInfoPanel();
            // The session count restarts on every start, including a continued one.
            this.loadedMailCount = 0;
            fillMailCountInfoPanel();

            // manager pro získávání událostí z klávesnice
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // Removing before adding keeps at most one registration of the dispatcher, even after
            // repeated starts.
            manager.removeKeyEventDispatcher(this.keyDispatcher);
            manager.addKeyEventDispatcher(this.keyDispatcher);
            logStart();
        } else {
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            manager.removeKeyEventDispatcher(this.keyDispatcher);
            logFinish();
        }

        // These two flags are the started state that isStarted reads, so both branches set them
        // after changing the dispatcher.
        this.startButton.setEnabled(!started);
        this.stopButton.setEnabled(started);
        setEnabledStrediska(started);
    }

    /**
     * The parameter is inverted: true disables the search field and every radio button, and false
     * enables them; setStarted passes its own started flag.
     */
    private void setEnabledStrediska(final boolean enabled) {
        this.searchField.setEnabled(!enabled);
        Enumeration<AbstractButton> radiobuttons = this.strediskaButtonGroup.getElements();
        while (radiobuttons.hasMoreElements()) {
            radiobuttons.nextElement().setEnabled(!enabled);
        }
    }

    private boolean isStarted() {
        return !this.startButton.isEnabled();
    }

    /**
     * Zpracování vyvolané události při stisknutí klávesy.
     *
     * @param event
     */
    private boolean proccessKeyEventToBarcode(final KeyEvent event) {
        // Only KEY_TYPED events carry the composed character; pressed and released events for the
        // same key are logged and ignored, so each character is appended once.
        if (event.getID() != KeyEvent.KEY_TYPED) {
            System.out.println("Zpracovani udalosti z klavesnice. Udalost s KeyEvent.getID() = " + event.getID() + ".");
            System.out.println("Znak, ktery timto byl nacten, je \"" + event.getKeyChar() + "\".");
            return false;
        }
        if (!isCorrectChar(String.valueOf(event.getKeyChar()))) {
            System.out.println("Nacten nepripustny znak: \"" + event.getKeyChar() + "\".");
            return false;
        }

        System.out.println("Doposud nacteny kod je: " + this.barcode);
        System.out.println("Nacteny znak je: " + event.getKeyChar());

        String key = String.valueOf(event.getKeyChar());

        // A buffer that already holds a complete, NOREAD or invalid code is cleared before the new
        // character is handled, so that character starts the next code; for example, after
        // 'NOREAD' the next 'S' begins a fresh code.
        if (isBarcodeLoaded(this.barcode)) {
            loadingContinuousSequenceFinished();
        }

        // An empty buffer accepts only S or N in either case, so stray characters between codes
        // are dropped instead of starting a code.
        if ((this.barcode == null) || (this.barcode.isEmpty())) {
            if ((key.equalsIgnoreCase("S")) || (key.equalsIgnoreCase("N"))) { // NOREAD
                this.barcode += key;
                return true;
            }
            return false;
        }

        this.barcode += key;
        return true;
    }

    /**
     * Vrátí true, pokud byl kód načten správně - tj. začíná znakem S a jeho délka je přesně 39 (staré stroje) nebo 56 (nové stroje).
     *
     * @param barcode
     * @return
     */
    private boolean isBarcodeLoadedCorrectly(String barcode) {
        // For example, with the old machine type 'S' followed by 38 more characters (39 in total)
        // is correct, while the newer type needs 56; the machine setting is read on each call.
        barcode = barcode.trim().toUpperCase();
        if (barcode.startsWith("S")) {
            if (((FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() == 39))
                    || ((!FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() == 56))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vrátí true, pokud je barcode načtený (správně, špatně, NOREAD)
     *
     * @param barcode
     * @return
     */
    private boolean isBarcodeLoaded(String barcode) {
        // Any of three outcomes ends a code: the exact machine length, the text NOREAD, or a
        // result of true from isBarcodeLoadedIncorrectly.
        barcode = barcode.trim().toUpperCase();
        if ((isBarcodeLoadedCorrectly(barcode)) || (barcode.equals("NOREAD")) || (isBarcodeLoadedIncorrectly(barcode))) {
            return true;
        }
        return false;
    }

    /**
     * Vrátí true, pokud byl kód načten nesprávně - tj. kód se nenačetl správně, například pokud jeho délka je větší než maximální délka
     *
     * @param barcode
     * @return
     */
    private boolean isBarcodeLoadedIncorrectly(String barcode) {
        // A first character other than S or N is invalid at once; an N code of 6 or more
        // characters that is not NOREAD, such as 'NOREAX', is invalid; and any code longer than
        // the machine length is invalid. An empty string also returns true, because it starts with
        // neither letter. Shorter prefixes such as 'S12' or 'NOR' return false and keep growing.
        barcode = barcode.trim().toUpperCase();
        if (!barcode.startsWith("S")) {
            if (!barcode.startsWith("N")) {
                return true;
            }
        }
        if (barcode.startsWith("N")) {
            if (barcode.length() >= 6) {
                if (!barcode.equals("NOREAD")) {
                    return true;
                }
            }
        }

        if (((FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() > 39))
                || ((!FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() > 56))) {
            return true;
        }
        return false;
    }

    /**
     * Accepts exactly one character: ASCII letters, digits, '+', a space or one of the listed
     * accented lowercase letters; longer input fails, because matches must cover the whole string.
     */
    public boolean isCorrectChar(final String character) {
        return character.matches("[A-Za-z0-9+ľščťžýáíé ]");
    }

    /**
     * Returns false when more than KEY_EVENT_DELAY milliseconds have passed since lastDate, and
     * true otherwise or when lastDate is null; a lastDate in the future gives a negative delay and
     * therefore true.
     */
    private boolean isIncludeLoadingSequence(final Date lastDate) {
        if (lastDate != null) {
            Date currentDate = new Date();
            long delay = currentDate.getTime() - lastDate.getTime();
            System.out.println("Prodleva mezi nactenymi inputy je " + delay);
            // A gap longer than KEY_EVENT_DELAY counts as the start of a new code.
            if (delay > KEY_EVENT_DELAY) {
                System.out.println("Detekovano nacitani noveho kodu.");
                return false;
            }

        }
        return true;

    }

    /**
     * Besides the buffer, it forgets the console range, so the next loading message starts a new
     * console line instead of overwriting the finished one.
     */
    private void loadingContinuousSequenceFinished() {
        this.barcode = "";
        this.consoleLineStart = null;
        this.consoleLineEnd = null;
    }

    /**
     * Keys are ignored unless loading runs. When a test code is configured, it replaces the
     * keystroke entirely, and each key event loads the next whole test code; otherwise the event's
     * character is appended. Every accepted input updates the console line, and only a code of the
     * correct length goes on to proccessBarcode.
     */
    private void proccessKeyEvent(final KeyEvent event) {
        if (!isStarted()) {
            return;
        }

        boolean barcodeLoaded = false;
        String testingCode = getTestingBarcode();
        if (testingCode != null) {
            this.barcode = testingCode.trim();
            barcodeLoaded = isBarcodeLoadedCorrectly(this.barcode);
        } else {
            if (!proccessKeyEventToBarcode(event)) {
                return;
            }
            barcodeLoaded = isBarcodeLoadedCorrectly(this.barcode);
        }
        logBarcodeLoading(this.barcode);
        if (!barcodeLoaded) {
            return;
        }

        proccessBarcode(this.barcode);
        // Consumes the flag set by proccessBarcode: the saved code goes to config so that a
        // reopened dialog continues from it, and the flag is cleared.
        if (this.ulozeniDoStatistikSuccesfull) {
            SPConfigure.getConfig().set(KEY_FRANKOVACI_STATISTIKY_POSLEDNI_ULOZENY_KOD, this.lastSavedBarcode);
            this.ulozeniDoStatistikSuccesfull = false;
        }

    }

    /**
     * Walks franking.statistics.testCode.0, .1 and so on, one entry per call, and wraps to .0 when
     * the next index is absent; with entries .0 and .1, successive calls return .0, .1, .0, .1.
     * Without a .0 entry it returns null and leaves the index unchanged.
     */
    private String getTestingBarcode() {
        // pouze pro testovací účely vkládá nejdřív testovací kód z konfiguráku
        String configKey = "franking.statistics.testCode." + this.testingBarcodeIndex;
        String testingCode = SPConfigure.getConfig().get(configKey);
        if (testingCode != null) {
            testingCode.trim();
            this.testingBarcodeIndex++;
        } else {
            configKey = "franking.statistics.testCode.0";
            testingCode = SPConfigure.getConfig().get(configKey);
            if (testingCode != null) {
                this.testingBarcodeIndex = 1;
            }
        }

        return testingCode;
    }

    /**
     * Parses, classifies and, for a new code, saves it; the buffer is reset only on the success
     * path, so after an exception for a scanned code the complete code stays in the buffer, and
     * the next typed character clears it through isBarcodeLoaded.
     */
    private void proccessBarcode(String barcode) {
        barcode = barcode.trim();
        // The normalized form is what gets shown, parsed and stored as lastSavedBarcode.
        barcode = AutomatickeZpracovaniZasilekAPI.normalizeString(barcode);
        System.out.println("Nacteny 2D carovy kod je " + barcode);

        this.barcodeValueLabel.setText(barcode);
        try {
            BarcodeSKElement barcodeElement = BarcodeSKElement.create(barcode);
            // logBarcodeParsed both logs the code and registers its number in loadedBarcodes;
            // false means a duplicate or a missing mail type, and then nothing is saved or
            // counted.
            boolean saveBarcode = logBarcodeParsed(barcodeElement);
            fillInfoPanel(barcodeElement);
            if (saveBarcode) {
                // The counters, lastSavedBarcode and the success flag change only after addMail
                // returns; if it throws, the catch reports the error and none of them change.
                saveCodeToStatistics(barcodeElement);
                logBarcodeSaved(barcodeElement);
                this.lastSavedBarcode = barcode;
                this.loadedMailCount++;
                this.totalLoadedMailCount++;
                fillMailCountInfoPanel();
                this.ulozeniDoStatistikSuccesfull = true;
            } else {
                System.out.println("Carovy kod nebude ulozen.");
            }
            loadingContinuousSequenceFinished();
            validate();
            repaint();

        } catch (Exception e) {

            System.out.println("Chyba pri zpracovani 2D caroveho kodu.");
            e.printStackTrace();

            logBarcodeProccessingError(barcode, e.getMessage());

        }
    }

    /**
     * Records each code as one mail for the selected stredisko, with the code's date, product id,
     * postage, mail type and additional service prices, and with the remaining flags fixed to
     * false or null.
     */
    private void saveCodeToStatistics(final BarcodeSKElement barcodeElement) {
        // získání parametrů
        Date date = barcodeElement.getDate().getTime();
        // getSelection is dereferenced here, so a stredisko must be selected whenever a code is
        // saved.
        Integer strediskoId = this.strediskaButtonGroup.getSelection().getMnemonic();
        Double price = Double.valueOf(barcodeElement.getPostageValue().doubleValue());
        Integer mailCount = Integer.valueOf(1);
        Boolean emz = Boolean.valueOf(false);
        Boolean ruEU = Boolean.valueOf(false);
        Boolean ln2000 = null;
        Integer produktId = barcodeElement.getMailTypeId();
        Double danZNemovitosti = Double.valueOf(0);
        Map<DoplSluzba, Double> additionalServices = barcodeElement.getServicePriceMap();
        MailCounterAPI.addMail(date, produktId, strediskoId, price, null, mailCount, emz, ruEU, ln2000, barcodeElement.getMailType(), additionalServices);
    }

    private void logStart() {
        this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.started"));
    }

    /**
     * Appends three lines: the finish message, the session count and the lifetime count.
     */
    private void logFinish() {
        this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.finished"));
        this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": "
                + getMessageWithParams("console.finished.count", Integer.valueOf(this.loadedMailCount)));
        this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": "
                + getMessageWithParams("console.finished.totalCount", Integer.valueOf(this.totalLoadedMailCount)));
    }

    /**
     * The first message for a code is appended and its offsets are remembered; each later
     * character of the same code replaces that range, so a code being typed occupies one console
     * line that grows into its final text.
     */
    private void logBarcodeLoading(String barcode) {
        barcode = AutomatickeZpracovaniZasilekAPI.normalizeString(barcode);
        if (barcode == null) {
            this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.error.null"));
        } else {
            String currentLine = null;
            // Length decides the message: the exact machine length gives the loaded message, the
            // text noread in any case gives the NOREAD error, and anything else gives the length
            // error with the current text and length, which is what a partial code shows while it
            // is typed.
            if ((FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() == 39)
                    || ((!FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) && (barcode.length() == 56))) {
                currentLine = "\n" + getConsoleLineStartText() + ": " + getMessageWithParams("console.barcodeLoaded", barcode);
            } else {

                if ((barcode.equalsIgnoreCase("noread"))) {
                    currentLine = "\n" + getConsoleLineStartText() + ": " + getMessageWithParams("console.error.noread");
                } else {
                    currentLine = "\n" + getConsoleLineStartText() + ": "
                            + getMessageWithParams("console.error.length", barcode, Integer.valueOf(barcode.length()));
                }

            }

            // rozpracovaný kód přepisuje svůj předchozí řádek v konzoli
            if (this.consoleLineStart != null) {
                this.consoleTextArea.replaceRange(currentLine, this.consoleLineStart, this.consoleLineEnd);
            } else {
                this.consoleTextArea.append(currentLine);
            }

            // Offsets are taken after the write; for example, if the text is 120 characters long
            // and the line, including its leading newline, is 45 characters, the range is 75 to
            // 120, and the next call replaces it.
            this.consoleLineEnd = Integer.valueOf(this.consoleTextArea.getText().length());
            this.consoleLineStart = Integer.valueOf(this.consoleLineEnd.intValue() - currentLine.length());
        }
    }

    /**
     * Logs the number chosen for a manual save; the normalized value gets the same null check as
     * in logBarcodeLoading.
     */
    private void logMissingBarcodeLoading(String barcodeNumber) {
        barcodeNumber = AutomatickeZpracovaniZasilekAPI.normalizeString(barcodeNumber);
        if (barcodeNumber == null) {
            this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.error.null"));
        } else {
            this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": "
                    + getMessageWithParams("console.missingBarcodeManuallyLoaded", barcodeNumber));

        }

    }

    /**
     * Vrací true, pokud má být kód uložen; false, pokud je kód duplicitní nebo nemá vyplněnou produktovou řadu (mail type)
     */
    private boolean logBarcodeParsed(final BarcodeSKElement barcodeElement) {
        // lastParsedBarcode and the map entries below take this.barcode, the key buffer, rather
        // than the element passed in.
        this.lastParsedBarcode = this.barcode;
        // A non-numeric items field throws NumberFormatException, which reaches the catch in
        // proccessBarcode.
        Integer number = Integer.valueOf(barcodeElement.getItems());
        if ((barcodeElement.getMailType() != null) && (!barcodeElement.getMailType().isEmpty())) {
            // A number that is already in the map is logged as a duplicate and not saved, whatever
            // its other fields are.
            if (this.loadedBarcodes.containsKey(number)) {
                this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": "
                        + getMessageWithParams("console.barcodeParsed.duplicated", this.barcode));
                System.out.println("Carovy kod je duplicitni.");
                return false;

            }

            // With loaded keys 10 to 14 except 12: the number 12 is missing, 15 is normal, and 16
            // or 9 is out of sequence. Both the missing branch and the out branch rebuild the
            // missing list, and an out number can widen it, since 16 adds 15 as missing.
            if (!this.loadedBarcodes.isEmpty()) {
                if (getMissingBarcodes(this.loadedBarcodes).contains(number)) {
                    this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeParsed.missing"));
                    this.loadedBarcodes.put(number, this.barcode);
                    refreshMissingBarcodeConsole();
                    System.out.println("Donacten chybejici carovy kod.");
                } else if (isBarcodeOut(number, this.loadedBarcodes)) {
                    this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeParsed.out"));
                    this.loadedBarcodes.put(number, this.barcode);
                    refreshMissingBarcodeConsole();
                    System.out.println("Carovy kod je mimo radu.");
                } else {
                    this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeParsed"));
                    this.loadedBarcodes.put(number, this.barcode);
                    System.out.println("Carovy kod byl uspesne nacten.");
                }
            } else {
                // The first code of a session has nothing to compare with and is accepted as
                // normal.
                this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeParsed"));
                this.loadedBarcodes.put(number, this.barcode);
                System.out.println("Carovy kod byl uspesne nacten.");

            }
            return true;
        } else {
            // A code without a mail type is neither saved nor added to the map, so scanning it
            // again later is not a duplicate.
            this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeParsed.missingMailType"));
            System.out.println("Carovy kod nema vyplnenou produktovou radu.");
            return false;
        }

    }

    private void logBarcodeSaved(final BarcodeSKElement barcodeElement) {
        this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.barcodeSaved"));
    }

    /**
     * When the failing code differs from lastSavedBarcode (ignoring case, and always when nothing
     * has been saved yet), the number parsed from the key buffer is removed from loadedBarcodes,
     * so a rescan is not flagged as a duplicate, and the missing list is rebuilt. When it equals
     * lastSavedBarcode, the message only tells whether it also matches lastParsedBarcode.
     */
    private void logBarcodeProccessingError(final String errorBarcode, final String errorMessage) {
        if (!errorBarcode.equalsIgnoreCase(this.lastSavedBarcode)) {
            this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": "
                    + getMessageWithParams("console.error.unexpectedSave", errorMessage));
            try {
                BarcodeSKElement barcodeElement = BarcodeSKElement.create(this.barcode);
                Integer number = Integer.parseInt(barcodeElement.getItems());
                this.loadedBarcodes.remove(number);

            } catch (Exception e) {
                System.out.println("Pri vypisu chyby behem zpracovani barcodu doslo k chybe.");
                e.printStackTrace();
            }
            refreshMissingBarcodeConsole();

        } else {
            if (!errorBarcode.equalsIgnoreCase(this.lastParsedBarcode)) {
                this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.error.unexpectedParsing"));

            } else {
                this.consoleTextArea.append("\n" + getConsoleLineStartText() + ": " + getMessage("console.error.unexpected"));

            }

        }

    }

    private void logNoStrediskoError() {
        // Unlike the other log lines, this one has no ': ' between the time and the message.
        String line = "\n" + getConsoleLineStartText() + getMessage("console.error.noStredisko");
        this.consoleTextArea.append(line);
    }

    /**
     * Vrátí seznam čísel z rozsahu mezi nejnižším a nejvyšším načteným číslem, která dosud nebyla načtena
     */
    private List<Integer> getMissingBarcodes(final TreeMap<Integer, String> loadedBarcodes) {
        // Walks every integer from the lowest key to the highest; for example, keys {3, 4, 7} give
        // [5, 6]. firstKey and lastKey throw NoSuchElementException on an empty map, so callers
        // need at least one loaded code.
        List<Integer> missingBarcodesNumber = new ArrayList<Integer>();
        Integer first = loadedBarcodes.firstKey();
        Integer last = loadedBarcodes.lastKey();
        for (int i = first.intValue(); i <= last.intValue(); i++) {
            if (!loadedBarcodes.containsKey(Integer.valueOf(i))) {
                missingBarcodesNumber.add(Integer.valueOf(i));
            }
        }
        return missingBarcodesNumber;
    }

    /**
     * A number is out when it is at or below the lowest key, or more than one above the highest;
     * with keys 3 to 7, numbers 3 and below or 9 and above are out, while 8 continues the
     * sequence.
     */
    private boolean isBarcodeOut(final Integer number, final TreeMap<Integer, String> loadedBarcodes) {
        Integer first = loadedBarcodes.firstKey();
        Integer last = loadedBarcodes.lastKey();
        if ((number.intValue() < first.intValue() + 1) || (last.intValue() + 1 < number.intValue())) {
            return true;
        }
        return false;
    }

    /**
     * Timestamp prefix for console lines, formatted by DateUtil from the current time and
     * including seconds.
     */
    private String getConsoleLineStartText() {
        return DateUtil.humanReadableTimeWithSecond(DateUtil.getDateNow());
    }

    /**
     * Every message code is looked up under the class name prefix, so 'title' becomes
     * NacteniFrankovaciStatistikyZKoduDialog.title.
     */
    private static String getMessage(final String code) {
        return PostmistrI18nMessage.getInstance().getMessage("NacteniFrankovaciStatistikyZKoduDialog.".concat(code));
    }

    /**
     * Uses the same prefix as getMessage and passes the arguments through for the message's
     * placeholders.
     */
    private static String getMessageWithParams(final String code, final Object... args) {
        return PostmistrI18nMessage.getInstance().getMessageWithParams("NacteniFrankovaciStatistikyZKoduDialog.".concat(code), args);
    }

}
