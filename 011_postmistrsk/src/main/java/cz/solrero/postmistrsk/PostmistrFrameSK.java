/*
 * Slovak desktop application frame and its entry point. main sets the look and the Slovak locale,
 * handles the "/config" mode, and starts logging. It then opens the database connection and runs
 * the schema update, records the build number, and opens the main frame after a write-permission
 * check. The shipment factory must be set before getInstance, and the connection before DbUpdate.
 * createNastaveniElement builds the Settings tab as a tree of child elements under one root.
 */
package cz.solrero.postmistrsk;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe32ViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.postmistr.AdresarPracovnikuElement;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.NastaveniElement;
import cz.solrero.postmistr.PermissionChecker;
import cz.solrero.postmistr.PostmistrCustomizations;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.ProtokolovaniElement;
import cz.solrero.postmistr.StrediskaElement;
import cz.solrero.postmistr.doslazasilka.NastaveniDoslaElement;
import cz.solrero.postmistr.firstrun.PostmistrFirstRunFrame;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsElement;
import cz.solrero.postmistr.indexy.NastaveniIndexuElement;
import cz.solrero.postmistr.nastaveni.NastaveniAplikaceElement;
import cz.solrero.postmistr.nastaveni.barvy.NastaveniBarevElement;
import cz.solrero.postmistr.productline.PostmistrFactoryService;
import cz.solrero.postmistr.scale.ScaleSettingsElement;
import cz.solrero.postmistr.showdb.DatabaseElement;
import cz.solrero.postmistr.slovakMails.settings.SlovakMailsSettingsElement;
import cz.solrero.postmistr.ui.jednacicislo.CiselneRadyElement;
import cz.solrero.postmistr.ui.jednacicislo.RadyStredisekElement;
import cz.solrero.postoffice.frankmachine.service.FrankService;
import cz.solrero.tools.ConsoleLogger;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.dbsettings.DBSettings;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.SPIcon;
import cz.solrero.ui.SPSplitPane;

import java.util.HashMap;
import java.util.Locale;

public class PostmistrFrameSK extends PostmistrFrame{
    private static volatile PostmistrFrameSK instance = null;
    
    /**
     * Zalozka Nastaveni
     */
    protected DefaultElement createNastaveniElement(){
        // The root shows its children as a table by default and lets the user switch to the two
        // side-by-side icon views.
        NastaveniElement elem = new NastaveniElement();
        TableViewMode tableViewMode = new TableViewMode();
        elem.setPreferredViewMode(tableViewMode);
        elem.setSupportedViewModes(new ViewMode[] { tableViewMode, new VedleSebe16ViewMode(), new VedleSebe32ViewMode() });
	
        AbstractElement nastEl = null;
                
        // --- Nastaveni programu ---//
        NastaveniAplikaceElement nastaveniAplikaceElement = new NastaveniAplikaceElement();
        elem.addChild(nastaveniAplikaceElement);
        // -- Kredit --//
        elem.addChild(KreditElement.getInstance());
        elem.addChild(NastaveniDoslaElement.getInstance());
        elem.addChild(SlovakMailsSettingsElement.getInstance());
        
        System.out.println("****************************************" + SPConfigure.getConfig().get("aaaaaa_key"));
        
        SPConfigure.getConfig().set("aaaaaa_key", "tato value\\ \\u obsahuje co nema");  
        
        elem.addChild(new StrediskaElement());
        // If the scale settings fail to initialise, the user sees the error and the tree is still
        // built, just without that child.
        try {
		elem.addChild(new ScaleSettingsElement());
        } catch (ScaleSettingsElement.InitSettingsException ise){
            CustomDialog.show(this, ise.getMessage(), new String[] { "OK" }, "Chyba nastavení váhy");
        }
        		
        // The franking-machine settings appear only when that module is enabled, and an init
        // failure there is handled the same way as for the scale.
        if(PostmistrCustomizations.isFrankMachineModuleEnabled()){					
            try {
                // -- Frankovaci Stroj --//				
                elem.addChild(new FrankovaciStrojSettingsElement());
            }catch(FrankovaciStrojSettingsElement.InitSettingsExceptionFrank ise){                	  
                CustomDialog.show(this, ise.getMessage(), new String[] {"OK"}, "Chyba nastavení výplatního stroje");                	
            }
        }
        
        AdresarPracovnikuElement workerElement = new AdresarPracovnikuElement();
        elem.addChild(workerElement);
	
        // -- Jednaci cisla --//
        CiselneRadyElement pridelenaCislaElement = new CiselneRadyElement();                
        // Both numbering elements get the same second argument, "Jednacie čísla", so they share
        // one label.
        elem.addChild(pridelenaCislaElement, "Jednacie čísla");
        RadyStredisekElement radyStredisek = new RadyStredisekElement();
        elem.addChild(radyStredisek, "Jednacie čísla");
                
        DatabaseElement databaseElement = new DatabaseElement();
        elem.addChild(databaseElement);

        // -- Indexy -- //
        NastaveniIndexuElement indexy = NastaveniIndexuElement.getInstance();
        elem.addChild(indexy);
	
        // ---- Protokolovani ----//
        ProtokolovaniElement protokolovaniElement = ProtokolovaniElement.getInstance();
        elem.addChild(protokolovaniElement);
        
        //--- Nastaveni uzivatelu ---//
        nastEl = new DefaultElement("Uživatelé", new SPIcon(PostmistrFrame.class.getResource("/resource/img/user_48.png")));
        nastEl.setDescription("Nastavení uživatelských účtů aplikace");
		
        // --- Frankovaci Stroj ---//
        nastEl = new DefaultElement("Výplatní stroj", new SPIcon(PostmistrFrame.class.getResource("/resource/img/32_frankstroj.png")));
        nastEl.setDescription("Nastavení výplatního stroje připojeného k počítači");
		
        NastaveniBarevElement nastaveniBarevElement = new NastaveniBarevElement();
        elem.addChild(nastaveniBarevElement);
	
        return elem;
    }   

   
    public static void main(String[] args) {
        // Runs before any window is created, so every window gets this look.
        DefaultApp.makeAppLookNice();
        // Set before any UI or formatting code runs, so locale-dependent texts and formats start
        // out Slovak.
        Locale.setDefault(new Locale("sk", "SK", ""));
        // With "/config" as the first argument only the database settings dialog runs and the
        // program always exits; the configuration is re-initialised only when the dialog returns
        // 1.
        if(args.length > 0 && "/config".equals(args[0])){                    
            DBSettings dlg = new DBSettings();
            dlg.init();
            dlg.setVisible(true);
            if(dlg.getReturnCode() != 1){
                    System.exit(0);
            }
            SPConfigure.getConfig().init();
            System.exit(0);
        }        
        
        ConsoleLogger.startInstance();          
        
        ConsoleLogger.printSystemProperties();
        System.out.println("Zapis informaci do logu");
        // Prints -1 when "product.line" is not configured.
        System.out.println("Produkt line: "+SPConfigure.getConfig().getCommonInt("product.line", -1));
        System.out.println("Konec   - Zapis informaci do logu");

        // The connection and its name are set before DbUpdate and before anything else that reads
        // the database.
        DefaultApp.setConn(DefaultApp.getConn(PostmistrFrame.CONNECTION_PREFIX));
        DBUtil.setConnectionName(CONNECTION_PREFIX);                    
        // The debug level defaults to 0 when "debug.level" is missing.
        Debugger.setDebugLevel(SPConfigure.getConfig().getCommonInt("debug.level", 0));              
                
        DbUpdate();	
       
        // A missing "loader.build" is stored as build "0".
        String buildNumber = SPConfigure.getConfig().getCommon("loader.build");
        if(buildNumber == null){
            buildNumber = "0";
        }
        
        
	SPConfigure.getConfig().setUpdate("application.current.postmistr", buildNumber);
	
        // Barva na pozadi pri zobrazeni CustomDialog
        CustomDialog.setBackContentPaneBC(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);	
        
        // Barva panelu pri zobrazeni SPSplitPane
        SPSplitPane.ACTIVE = ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG;
	
        // Anonymous HashMap subclass holding only the id -1, used as the user info when the
        // application starts.
        HashMap defaultUserInfo = new HashMap(){{put("id", new Integer(-1));}};
        int volba = PermissionChecker.checkWritePermission();
        
        // The frame opens only when the permission check returns 0; for any other value main ends
        // without showing a window.
        if(volba == 0){
            // defaultni userInfo
            DefaultApp.setUserInfo(defaultUserInfo);	
            PostmistrFrame mainFrame;
            try {		
                // The factory must be in place before getInstance builds the main frame.
                PostmistrFrame.setPostmistrFactory(PostmistrFactoryService.createInstance());   
                System.out.println("PostmistrFactory: " + PostmistrFrame.getFactory());
                Boolean showFirstRun = SPConfigure.getConfig().getBoolean("showFirstRunDialog", Boolean.FALSE);
                // The main thread polls every 250 ms until the first-run window is disposed, so
                // the main frame is built only after that window closes.
                if(showFirstRun){
                    PostmistrFirstRunFrame firstRun = new PostmistrFirstRunFrame();
                    firstRun.setVisible(true);
                    while (!firstRun.isDisposed()) {
                        try{
                            Thread.sleep(250);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                mainFrame = getInstance();
                // The values source is set before initService.
                FrankService.valuesSource = FrankService.VS_CONFIG;
                FrankService.initService();
                mainFrame.setVisible(true);      
           } catch (Exception e) {
        	e.printStackTrace();
           }
        }
    }    
}
