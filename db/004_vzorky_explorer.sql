-- 004_solrero, explorer: ukazkova data pro vyber z ciselniku (SimpleSelect, DefaultSelectElement)
-- a pro knihu protokolu (LogBook). Soubor se nacita po 004_solrero.sql (poradi jmen souboru).

-- ciselnik typu podadres kontaktu (AdresarPodadresyObecneForm) s vychozi implementaci
INSERT INTO D900SELECT (D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP)
  VALUES ('typadresy', 'Typ adresy', 'Typy podadres kontaktu', 'cz.solrero.explorer.picker.DefaultSelectElement', 'N');
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('typadresy', 'DOR', 'Doručovací', 10);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('typadresy', 'FAK', 'Fakturační', 20);
INSERT INTO D901DEFSELECT (D901_D900_SID, D901_KEY, D901_VALUE, D901_ORDR) VALUES ('typadresy', 'SID', 'Sídlo', 30);

-- kniha protokolu systemu s vnorenou knihou prihlaseni a nekolik udalosti
INSERT INTO D920LOG (D920_ID, D920_NAZEV, D920_POPIS, D920_PARENT_D920_ID) VALUES (1, 'Systém', 'Protokol událostí systému', NULL);
INSERT INTO D920LOG (D920_ID, D920_NAZEV, D920_POPIS, D920_PARENT_D920_ID) VALUES (2, 'Přihlášení', 'Přihlášení uživatelů', 1);
ALTER SEQUENCE SEQ_D920LOG_D920_ID RESTART WITH 2;
INSERT INTO D921EVENT (D921_ID, D921_D920_ID, D921_A001_ID, D921_DATUM, D921_LEVEL, D921_LOGIN, D921_SUBSYS, D921_TEXT, D921_TYP)
  VALUES (1, 1, 1, '2024-03-01 08:00:00', 'I', 'SPRAVCE', 'system', 'Založení databáze', 'init');
INSERT INTO D921EVENT (D921_ID, D921_D920_ID, D921_A001_ID, D921_DATUM, D921_LEVEL, D921_LOGIN, D921_SUBSYS, D921_TEXT, D921_TYP)
  VALUES (2, 2, 1, '2024-03-01 08:05:00', 'I', 'SPRAVCE', 'security', 'Přihlášení do systému', 'login');
INSERT INTO D921EVENT (D921_ID, D921_D920_ID, D921_A001_ID, D921_DATUM, D921_LEVEL, D921_LOGIN, D921_SUBSYS, D921_TEXT, D921_TYP)
  VALUES (3, 2, 1, '2024-03-02 09:10:00', 'W', 'SPRAVCE', 'security', 'Chybné heslo', 'login');
ALTER SEQUENCE SEQ_D921EVENT_D921_ID RESTART WITH 3;
