-- 004_vychozi_crm: vychozi radky CRM programu DokServ (cz.solrero.crm) do tabulek
-- z 003_dokserv.sql a 004_solrero.sql; tabulky CRM a zasobnik kodu Posta 2002 viz 003_crm.sql.

-- vyrobce aplikace (AplikaceAPIDB.put zapisuje A001_ID_VYROBCE spolu se sloupci C001)
ALTER TABLE C001APLIKACE ADD A001_ID_VYROBCE INTEGER;
COMMIT;

-- vazba aplikace - klient (AplikaceWindow, CRMAplikaceKlientBindingForm) s editorem uzivatelskych dat
INSERT INTO D801BINDINGTYPE (D801_ID, D801_KOD, D801_NAZEV, D801_EDITOR, D801_OP1CLASS, D801_OP2CLASS, D801_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D801BINDINGTYPE_D801_ID, 'crm.klient.aplikace', 'Aplikace u klienta',
  'cz.solrero.crm.aplikace.ui.CRMAplikaceKlientDetailBindingEditor',
  'cz.solrero.crm.aplikace.AplikaceElement', 'cz.solrero.explorer.adresar.AdresarKontaktElement', 100);

-- uzivatelska data vazby aplikace - klient (CRMAplikaceKlientDetail; model bindingType.<kod vazby>)
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'datumZaevidovani', 'Datum zaevidování', 'java.util.Date', 10);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'datumProdeje', 'Datum prodeje', 'java.util.Date', 20);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'datumZruseni', 'Datum zrušení', 'java.util.Date', 30);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'stav', 'Stav', 'java.lang.String', 40);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'typVazby', 'Typ vazby', 'java.lang.String', 50);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'verze', 'Verze', 'java.lang.String', 60);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'aktivacnikody', 'Aktivační kódy', 'java.lang.String', 70);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'regnopost', 'Registrační číslo', 'java.lang.String', 80);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'pocetInstalaci', 'Počet instalací', 'java.lang.String', 90);
INSERT INTO D910USRMODEL (D910_ID, D910_MODELNAME, D910_NAME, D910_POPIS, D910_TYPE, D910_ORDR)
  VALUES (NEXT VALUE FOR SEQ_D910USRMODEL_D910_ID, 'bindingType.crm.klient.aplikace', 'sitovyProvoz', 'Síťový provoz', 'java.lang.Boolean', 100);

-- ciselniky CRM (UdalostForm, UkolForm, UdalostElement)
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('crm.typudalost', 'Typ události', 'Typy událostí CRM', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'hotline', 'Hotline', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'telefon', 'Telefonát', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'schuzka', 'Schůzka', 30);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'instalace', 'Instalace', 40);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'prace', 'Práce', 50);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.typudalost', 'activation', 'Poslání aktivačního kódu', 60);
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('crm.stav', 'Stav', 'Stavy událostí a úkolů CRM', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.stav', 'novy', 'Nový', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.stav', 'rozpracovany', 'Rozpracovaný', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.stav', 'hotovo', 'Hotovo', 30);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.stav', 'zruseno', 'Zrušeno', 40);
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('crm.hodnoceni', 'Hodnocení', 'Hodnocení událostí CRM', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.hodnoceni', '1', 'Výborné', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.hodnoceni', '2', 'Dobré', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('crm.hodnoceni', '3', 'Špatné', 30);

-- sablona zpravy s aktivacnim kodem (ProdejActions.PoslatAktKod; crm.aktkod.<produkt> ma prednost)
INSERT INTO D913MAILTEMPL (D913_ID, D913_CODE, D913_NAME, D913_SUBJECT, D913_TEXT, D913_VARS)
  VALUES (NEXT VALUE FOR SEQ_D913MAILTEMPL_D913_ID, 'crm.aktkod', 'Aktivační kód',
  'Aktivační kód - [[produkt.nazev]]', 'Dobrý den,
posíláme aktivační kód k produktu [[produkt.nazev]]: [[aktivacni.kod]]', 'produkt.nazev, aktivacni.kod');

-- vychozi aplikace (C001_ID 3 je aplikace, ktere registracni cisla z C002REGCIS dodava plugin)
-- a produkty s formularem prodeje
INSERT INTO C001APLIKACE (C001_ID, C001_NAZEV, C001_POPIS, C001_PLUGIN) VALUES (3, 'Pošta 2002', 'Podací kniha',
  'cz.solrero.crm.aplikace.plugin.AplikacePluginPost2002');
ALTER SEQUENCE SEQ_C001APLIKACE_C001_ID RESTART WITH 3;
-- registracni cisla: vyber nabizi po jednom cisle pro 1 az 10 uzivatelu
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R1-0002', 1, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R1-0001', 1, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R2-0001', 2, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R3-0001', 3, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R4-0001', 4, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R5-0001', 5, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R6-0001', 6, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R7-0001', 7, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R8-0001', 8, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R9-0001', 9, 'R');
INSERT INTO C002REGCIS (C002_C001_ID, C002_KOD, C002_MULTI, C002_TYP) VALUES (3, 'R10-0001', 10, 'R');
INSERT INTO C007PRODUKT (C007_ID, C007_NAZEV, C007_APP_CODE, C007_FORMCLASS) VALUES (NEXT VALUE FOR SEQ_C007PRODUKT_C007_ID,
  'Post Office', 1, 'cz.solrero.crm.prodej.AplikaceProdejForm');
INSERT INTO C007PRODUKT (C007_ID, C007_NAZEV, C007_APP_CODE, C007_FORMCLASS) VALUES (NEXT VALUE FOR SEQ_C007PRODUKT_C007_ID,
  'Pošta 2002', NULL, 'cz.solrero.crm.prodej.Posta2002ProdejForm');
