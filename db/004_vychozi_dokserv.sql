-- 004_vychozi_dokserv: strom modulu programu DokServ v tabulce D000HIER (004_solrero.sql).
-- Soubor se nacita po 004_solrero.sql (poradi jmen souboru).
-- D000_CLASS je trida elementu, D000_INITSTR jeho nastaveni;
-- koren DOKSERVMAIN, pod nim moduly. Radek, jehoz trida chybi, se ve stromu vynecha.
-- Neaktivni radky (D000_ACTIVE 'N') strom neukazuje: HOME je rodic domovskych slozek uzivatelu,
-- USERFOLDERTEMPLATE vzor slozky kontaktu.
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (1, NULL, 'cz.solrero.ds.RootAppElement', '', 'DOKSERVMAIN', 0, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (10, 1, 'cz.solrero.ds.dok.HomeFolder', 'name=Moje dokumenty;akeid=CURRENT', 'MYDOCUMENTS', 10, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (20, 1, 'cz.solrero.ds.dok.Folder', 'name=Dokumenty', 'DOCUMENTSMAIN', 20, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (21, 20, 'cz.solrero.ds.dok.Folder', 'name=Spisy', NULL, 10, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (25, 1, 'cz.solrero.ds.dok.FolderOfTemplates', 'name=Šablony', 'TEMPLATES', 25, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (30, 1, 'cz.solrero.ds.dok.IncomingDocuments', 'name=Doručené', NULL, 30, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (40, 1, 'cz.solrero.ds.dok.tr.OutgoingDocuments', 'name=Odchozí', NULL, 40, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (50, 1, 'cz.solrero.ds.message.MessagesModule', 'name=Zprávy', NULL, 50, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (51, 50, 'cz.solrero.ds.message.IncomingMessagesModule', 'name=Doručené', NULL, 10, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (52, 50, 'cz.solrero.ds.message.OutgoingMessagesModule', 'name=Odchozí', NULL, 20, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (60, 1, 'cz.solrero.ds.cal.CalendarElement', 'name=Kalendář', NULL, 60, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (70, 1, 'cz.solrero.ds.adresar.AdresarElement', 'name=Adresář kontaktů', 'ADDRESSBOOK', 70, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (80, 1, 'cz.solrero.ds.archive.ArchiveModule', 'name=Archiv', NULL, 80, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (90, 1, 'cz.solrero.ds.dok.skartace.SkartaceAppElement', 'name=Skartace', NULL, 90, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (110, 1, 'cz.solrero.webadmin.ThisComputerElement', 'name=Můj počítač', NULL, 110, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (120, 1, 'cz.solrero.explorer.AppElement', 'name=CRM', NULL, 120, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (121, 120, 'cz.solrero.crm.projekty.ProjektyModule', 'name=Projekty', NULL, 10, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (122, 120, 'cz.solrero.crm.projekty.UdalostiModule', 'name=Všechny události', NULL, 20, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (123, 120, 'cz.solrero.crm.prodej.ProduktyModule', 'name=Produkty a služby', NULL, 30, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (124, 120, 'cz.solrero.crm.aplikace.AplikaceModulElement', 'name=Aplikace', NULL, 40, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (125, 120, 'cz.solrero.crm.spostweb.SpostWebRegistrModule', 'name=Webový registr klientů', NULL, 50, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (130, 1, 'cz.solrero.explorer.AppElement', 'name=Nastavení', NULL, 130, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (131, 130, 'cz.solrero.ds.settings.PersonalProfile', 'name=Osobní nastavení', NULL, 10, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (132, 130, 'cz.solrero.ds.settings.MailTemplatesModule', 'name=Šablony systémových zpráv', NULL, 20, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (133, 130, 'cz.solrero.ds.mailroom.MailRoomSettingsModule', 'name=Účty el. pošty', NULL, 30, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (134, 130, 'cz.solrero.ds.numgen.NumberGeneratorModule', 'name=Číselné generátory', NULL, 40, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (135, 130, 'cz.solrero.ds.dok.DocumentTypeModule', 'name=Typy dokumentů', NULL, 50, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (136, 130, 'cz.solrero.ds.dok.DocumentSourceModul', 'name=Úložiště dokumentů', NULL, 60, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (137, 130, 'cz.solrero.ds.dok.skartace.SkartacniRizeniSettingsModule', 'name=Skartační řízení', NULL, 70, 'A');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (140, 1, 'cz.solrero.explorer.AppElement', 'name=Domovské složky', 'HOME', 140, 'N');
INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_UNIQ, D000_ORDR, D000_ACTIVE) VALUES (141, 1, 'cz.solrero.ds.dok.HomeFolder', 'name=Složka kontaktu', 'USERFOLDERTEMPLATE', 150, 'N');
ALTER SEQUENCE SEQ_D000HIER_D000_ID RESTART WITH 1000;
