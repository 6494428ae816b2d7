-- 003_ds_dok: doplnky schematu a vychozi data pro dokumenty (cz.solrero.ds.dok): uloziste
-- obsahu, typy dokumentu s cislovanim, kanaly predani, vysledky skartacniho rizeni, archiv a
-- sablony zprav o dokumentech. Tabulky samotne jsou v 003_dokserv.sql.

-- uloziste v databazi zapisuje k obsahu i velikost a typ souboru (DocAPIDB.putData,
-- DocumentDBSource: sloupce podle D003_DB_COL_SIZE a D003_DB_FILETYP)
ALTER TABLE D990DOCDATA ADD D990_SIZE INTEGER;
ALTER TABLE D990DOCDATA ADD D990_TYP VARCHAR(255);

-- verze dokumentu nese udaje sveho typu (DocumentVersionModel, CreateNewDocumentForm, lhuta pro
-- seznam ke skartaci v SkartaceFilter)
ALTER TABLE D002DOCVER ADD D002_D004_KOD VARCHAR(255);
ALTER TABLE D002DOCVER ADD D002_D004_NAZEV VARCHAR(255);
ALTER TABLE D002DOCVER ADD D002_D004_SKARTZN VARCHAR(255);
ALTER TABLE D002DOCVER ADD D002_D004_SKARTSTART VARCHAR(255);
ALTER TABLE D002DOCVER ADD D002_D004_LHUTA INTEGER;
ALTER TABLE D002DOCVER ADD D002_D004_LHUTAAKTIVNI INTEGER;

-- priznak "pouzitelny" typu dokumentu je 'A'/'N' (ECheckBox, vyber typu v CreateNewDocumentForm)
ALTER TABLE D004DOCTYPE DROP D004_POUZITELNE;
ALTER TABLE D004DOCTYPE ADD D004_POUZITELNE CHAR(1) DEFAULT 'A';

-- uloziste: vychozi v databazi (D990DOCDATA) a souborove (strom xx/xx/xx/md5)
INSERT INTO D003DOCSOURCE (D003_ID, D003_NAZEV, D003_TYP, D003_DEFAULT, D003_DB_TABLE, D003_DB_COL_ID,
  D003_DB_COL_DATA, D003_DB_COL_SIZE, D003_DB_FILETYP)
  VALUES (NEXT VALUE FOR SEQ_D003DOCSOURCE_D003_ID, 'Databázové úložiště', 'DB', 'A', 'D990DOCDATA', 'D990_ID',
  'D990_DATA', 'D990_SIZE', 'D990_TYP');
INSERT INTO D003DOCSOURCE (D003_ID, D003_NAZEV, D003_TYP, D003_DEFAULT, D003_FILE_BASEDIR)
  VALUES (NEXT VALUE FOR SEQ_D003DOCSOURCE_D003_ID, 'Souborové úložiště', 'FILE', 'N', '/var/tmp/solrero/dokumenty');

-- ciselny generator cisla jednaciho typu dokumentu (rada D005 c. 1)
INSERT INTO D006GEN (D006_ID, D006_NAZEV, D006_FORMAT, D006_TYP)
  VALUES (NEXT VALUE FOR SEQ_D006GEN_D006_ID, 'Číslo jednací', 'CJ/[RRRR]/[####ID1]', 'S');

-- typy dokumentu: skartacni znak A (archivovat) / S (skartovat) / V (vyber), lhuta v letech
INSERT INTO D004DOCTYPE (D004_ID, D004_KOD, D004_NAZEV, D004_SKARTZN, D004_LHUTA, D004_LHUTAAKTIVNI,
  D004_POUZITELNE, D004_D006_ID)
  VALUES (NEXT VALUE FOR SEQ_D004DOCTYPE_D004_ID, 'DOP', 'Dopis', 'S', 5, 1, 'A',
  (SELECT MIN(D006_ID) FROM D006GEN WHERE D006_NAZEV = 'Číslo jednací'));
INSERT INTO D004DOCTYPE (D004_ID, D004_KOD, D004_NAZEV, D004_SKARTZN, D004_LHUTA, D004_LHUTAAKTIVNI,
  D004_POUZITELNE, D004_D006_ID)
  VALUES (NEXT VALUE FOR SEQ_D004DOCTYPE_D004_ID, 'SML', 'Smlouva', 'A', 10, 2, 'A',
  (SELECT MIN(D006_ID) FROM D006GEN WHERE D006_NAZEV = 'Číslo jednací'));
INSERT INTO D004DOCTYPE (D004_ID, D004_KOD, D004_NAZEV, D004_SKARTZN, D004_LHUTA, D004_LHUTAAKTIVNI,
  D004_POUZITELNE)
  VALUES (NEXT VALUE FOR SEQ_D004DOCTYPE_D004_ID, 'INT', 'Interní sdělení', 'V', 3, 1, 'A');

-- kanaly predani (PredatSimpleForm; kanal 1 pouziva predani z DocumentActions)
INSERT INTO D010TRK (D010_ID, D010_NAZEV) VALUES (1, 'Osobně');
INSERT INTO D010TRK (D010_ID, D010_NAZEV) VALUES (2, 'Interní pošta');
INSERT INTO D010TRK (D010_ID, D010_NAZEV) VALUES (3, 'Elektronicky');
ALTER SEQUENCE SEQ_D010TRK_D010_ID RESTART WITH 3;

-- vysledky polozky skartacniho rizeni (SkartacniRizeniItemLog: 1 ok, 2 chyba, 3 nezpracovano)
INSERT INTO D069SKARTLOGITEMRES (D069_ID, D069_NAME) VALUES (1, 'Zpracováno');
INSERT INTO D069SKARTLOGITEMRES (D069_ID, D069_NAME) VALUES (2, 'Chyba');
INSERT INTO D069SKARTLOGITEMRES (D069_ID, D069_NAME) VALUES (3, 'Nezpracováno');
ALTER SEQUENCE SEQ_D069SKARTLOGITEMRES_D069_ID RESTART WITH 3;

-- archiv, do ktereho archivace presouva obsah (ulozi do vychoziho uloziste)
INSERT INTO D059ARCHIV (D059_ID, D059_NAME, D059_D003_ID)
  VALUES (NEXT VALUE FOR SEQ_D059ARCHIV_D059_ID, 'Archiv',
  (SELECT MIN(D003_ID) FROM D003DOCSOURCE WHERE D003_TYP = 'DB'));

-- sablony zprav o dokumentech ([[promenna]])
INSERT INTO D913MAILTEMPL (D913_ID, D913_CODE, D913_NAME, D913_SUBJECT, D913_TEXT, D913_VARS)
  VALUES (NEXT VALUE FOR SEQ_D913MAILTEMPL_D913_ID, 'document.notify', 'Upozornění na dokumenty',
  'Upozornění na [[objekty.sklon]]', 'Upozorňuji na tyto [[objekty.sklon]]:
[[document.list]]', 'objekty.sklon, document.list');
INSERT INTO D913MAILTEMPL (D913_ID, D913_CODE, D913_NAME, D913_SUBJECT, D913_TEXT, D913_VARS)
  VALUES (NEXT VALUE FOR SEQ_D913MAILTEMPL_D913_ID, 'document.trans', 'Předání dokumentu',
  'Předání dokumentu [[dokument.nazev]]', 'Uživatel [[od]] Vám předal dokument [[dokument.nazev]] ([[dokument.popis]]) - [[predani.typ]].
[[poznamka.predani]]', 'dokument.nazev, dokument.popis, predani.typ, od, komu, poznamka.predani');
