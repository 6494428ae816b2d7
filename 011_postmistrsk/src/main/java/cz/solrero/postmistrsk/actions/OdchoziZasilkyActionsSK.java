/*
 * Extends OdchoziZasilkyActions with three actions and removes a set of inherited ones. The added
 * actions read a shipment from a barcode, read franking statistics from a barcode, and open
 * UverPostovehoDialog. Each added action gets toolbar slot 1 and a place in the action panel, and
 * the two barcode readers also get a keystroke. NacteniZasilkyZKodu is public and static, so
 * DosleZasilkyActionsSK reuses it with a different BarcodeSKElementType. Every exec calls
 * super.exec before doing its own work.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.postmistr.PostmistrExecEnvConstants;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.PostmistrVisualUtils;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.actions.OdchoziZasilkyActions;
import cz.solrero.postmistr.edl.EvidencniADekadniListkyActions;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.postmistrsk.PostmistrFrameSK;
import cz.solrero.postmistrsk.barcode.BarcodeSKElement;
import cz.solrero.postmistrsk.barcode.BarcodeSKElementType;
import cz.solrero.postmistrsk.barcode.NacteniFrankovaciStatistikyZKoduDialog;
import cz.solrero.postmistrsk.i18n.PostmistrSKI18nMessage;
import cz.solrero.postmistrsk.ui.UverPostovehoDialog;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OdchoziZasilkyActionsSK extends OdchoziZasilkyActions {
    

    @Override
    public void init() {
        super.init();


        a = adda(new NacteniZasilkyZKodu(BarcodeSKElementType.ODCHOZI_ZASILKY));
        a . addEnv(null,"properties","toolbar." + 1);
        a . addEnv(null,null,PostmistrExecEnvConstants.ACTION_PANEL);
        // F3 without modifiers opens the shipment reader; the statistics reader below uses Ctrl+D
        // instead.
        a . addEnv(null,null,"keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));

        a = adda(new NacteniStatistikZKodu());
        a . addEnv(null,"properties","toolbar." + 1);
        a . addEnv(null,null,PostmistrExecEnvConstants.ACTION_PANEL);
        a . addEnv(null,null,"keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));


        a = adda(new UverPostovnehoAction());
        a . addEnv(null,"properties","toolbar." + 1);
        // No keystroke is registered for this action, only the toolbar slot and the action panel
        // entry.
        a . addEnv(null,null,PostmistrExecEnvConstants.ACTION_PANEL);


        // The inherited actions exist only after super.init(), so they are removed here; the three
        // actions added above are not of these classes and remain.
        removeActionsByClass(new Class[]{ImportPodaciDiskety.class,
                ExportPodaciDiskety.class, KontrolaZasilek.class,
                ImportSouboruOPohynuZasilky.class,
                ImportVplacenychDobirek.class,
                ImportBezdokladovychDobirek.class,
                EvidencniADekadniListkyActions.EvidencniListkyWindowAction.class,
                NotifikaceAdresatu.class,
                ElektronickyPodaciArchAction.class,
                ZjisteniStavuZasilek.class, AutomatickyImport.class,
                recountPriceForRateLevelOne.class});

    }



    /**
     * Reads a shipment from a barcode for the element type fixed at construction, hands it to the
     * triggering control through env, and refreshes that control.
     */
    public static class NacteniZasilkyZKodu extends UIAction {
        
        private BarcodeSKElementType typZasilky;

        public NacteniZasilkyZKodu(BarcodeSKElementType typZasilky) {

            // A null type is rejected at once with a NullPointerException carrying a localized
            // message, so exec never runs with a null typZasilky.
            if (typZasilky == null)
                throw new NullPointerException(PostmistrI18nMessage.getInstance().getMessage("NacteniZasilkyZKodu.messages.typZasilkyNull"));

            this.typZasilky = typZasilky;
            setName(PostmistrSKI18nMessage.getInstance().getMessage("NacteniZasilkyZKodu.name"));
            setIcon(PostmistrIcon.BARCODE_48);
        }
        
        @Override
        public void exec(ExecEnv env) {
            super.exec(env);

            ZasilkaElement vytvorenaZasilka = BarcodeSKElement.nacteniZasilky(typZasilky);

            // Only an ElementPanel control supplies a parent element, and the parent is set only
            // when reading produced a shipment; the result, even null, is still stored in env.
            if (env.getControl() instanceof ElementPanel) {
                if (vytvorenaZasilka != null)
                    vytvorenaZasilka . setParentElement(((ElementPanel)env.getControl()).getElement());
            }
            env . setRef(vytvorenaZasilka);

            // After the shared refresh, an ElementPanel is refreshed directly and a
            // PostmistrFrameSK has its element panel refreshed; any other control gets only the
            // shared refresh.
            PostmistrVisualUtils.refreshControlComponent(env,this);
            if (env.getControl() instanceof ElementPanel) {
                ExplorerVisual vm = (ElementPanel)env.getControl();
                if (vm instanceof ExplorerVisual)
                    vm.refresh();
            }
            else if (env.getControl() instanceof PostmistrFrameSK) {
                PostmistrFrameSK postmistrFrame = (PostmistrFrameSK)env.getControl();
                ElementPanel zasilkyPanel = postmistrFrame.getElementPanel();
                zasilkyPanel.refresh();
            }


        }
    }

    /**
     * Opens NacteniFrankovaciStatistikyZKoduDialog owned by the PostmistrFrameSK singleton,
     * whichever control triggered the action.
     */
    public static class NacteniStatistikZKodu extends UIAction {

        public NacteniStatistikZKodu() {
            setName(PostmistrSKI18nMessage.getInstance().getMessage("NacteniStatistikZKodu.name"));
            setIcon(PostmistrIcon.BARCODE_48);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);

            PostmistrDialog dialog = new NacteniFrankovaciStatistikyZKoduDialog(PostmistrFrameSK.getInstance());
            dialog.setVisible(true);

        }
    }

    /**
     * Creates and shows a new UverPostovehoDialog on every exec; its name is a literal rather than
     * a PostmistrSKI18nMessage lookup like the other two actions.
     */
    public static class UverPostovnehoAction extends UIAction {

        public UverPostovnehoAction() {
            setName("Úvěr poštovného");
            setIcon(PostmistrIcon.REFUND_48);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);


            UverPostovehoDialog upd = new UverPostovehoDialog();
            upd.setVisible(true);
        }
    }

}
