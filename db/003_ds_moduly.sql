-- 003_solrero, moduly DokServu (adresar, kalendar, zpravy, ciselne generatory, postovni zasilky):
-- tabulky, ktere ostatni soubory nemaji, ciselniky (D900SELECT/D901DEFSELECT) a sablony zprav
-- (D913MAILTEMPL). Nacita se po 003_dokserv.sql (poradi jmen souboru).

-- cisla ciselnych rad (D005ORDSEQ.D005_ID); novou radu prideli editor pole [####] ciselneho generatoru
-- cisla rad ze vzorovych dat (napr. [####ID1]) zustanou pod 1000
CREATE SEQUENCE SEQ_D005ORDSEQ_D005_ID START WITH 1000;
CREATE INDEX IX_D005ORDSEQ_ID_PREFIX ON D005ORDSEQ (D005_ID, D005_PREFIX);

-- zasilky dokumentu podane pres postovni program (modul po, POAPI)
CREATE TABLE D008D001TOP000 (
  D008_D001_ID INTEGER NOT NULL,
  D008_P000_ID INTEGER NOT NULL,
  D008_TYP VARCHAR(50)
);
CREATE INDEX IX_D008_D001_ID ON D008D001TOP000 (D008_D001_ID);

-- druhy zasilek pro vytvoreni zasilky dokumentu (POCreateZasilkaForm)
CREATE TABLE P911CZAS (
  P911_ID INTEGER NOT NULL PRIMARY KEY,
  P911_POPIS VARCHAR(255)
);
INSERT INTO P911CZAS (P911_ID, P911_POPIS) VALUES (1, 'Obyčejné psaní');
INSERT INTO P911CZAS (P911_ID, P911_POPIS) VALUES (2, 'Doporučené psaní');
INSERT INTO P911CZAS (P911_ID, P911_POPIS) VALUES (3, 'Doporučené psaní s dodejkou');
INSERT INTO P911CZAS (P911_ID, P911_POPIS) VALUES (4, 'Balík');

-- ciselniky kalendare: typ a priorita ukolu (DayTaskForm, DayTaskRenderer, DayTaskPopupPanel)
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('calendar.type', 'Typ úkolu', 'Typy úkolů v kalendáři', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.type', 'meeting', 'Schůzka', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.type', 'call', 'Telefonát', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.type', 'task', 'Úkol', 30);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.type', 'event', 'Událost', 40);
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('calendar.priority', 'Priorita úkolu', 'Priority úkolů v kalendáři', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.priority', 'low', 'Nízká', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.priority', 'normal', 'Normální', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('calendar.priority', 'high', 'Vysoká', 30);

-- sablona upozorneni na ukol v kalendari (DayTaskElement.sendNotification)
INSERT INTO D913MAILTEMPL (D913_ID, D913_CODE, D913_NAME, D913_SUBJECT, D913_TEXT, D913_VARS)
  VALUES (NEXT VALUE FOR SEQ_D913MAILTEMPL_D913_ID, 'calendar.task', 'Úkol v kalendáři',
  '[DS] Úkol v kalendáři: [[Popis]]',
  'V kalendáři máte úkol!
Od:   [[Od]]
Komu: [[Komu]]
---------------------------------------------
Začátek:   [[Datum.zacatek]]
Konec:     [[Datum.konec]]
Projekt:   [[Projekt]]
Událost:   [[Udalost]]
[[Text]]
[[Std.patka]]',
  'od, komu, datum.zacatek, datum.konec, projekt, udalost, text, popis');
