-- 003_crm: CRM programu DokServ (cz.solrero.crm). Tabulky C001..C008, D040..D042 a D049 jsou
-- v 003_dokserv.sql, strom modulu (D000HIER) v 004_vychozi_dokserv.sql; zde je zasobnik kodu
-- Posta 2002. Radky do tabulek z 003_dokserv.sql a 004_solrero.sql (typ vazby, ciselniky crm.*,
-- sablona crm.aktkod, aplikace a produkty) jsou v 004_vychozi_crm.sql, ktery se nacita po nich.

-- RTRIM jako v MS SQL Serveru (vyber kodu v Posta2002CodeGenForm.pickCode)
SET TERM ^ ;
CREATE FUNCTION RTRIM (HODNOTA VARCHAR(1000)) RETURNS VARCHAR(1000)
AS
BEGIN
  RETURN TRIM(TRAILING FROM HODNOTA);
END^
SET TERM ; ^

-- zasobnik cisel kodu Posta 2002 (vydane cislo se ze zasobniku maze)
CREATE TABLE C009POSTA2002 (
  C009_KOD INTEGER NOT NULL PRIMARY KEY,
  C009_TYP VARCHAR(255)
);
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (10000001, 'ProPost');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (10000002, 'ProPost');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (10009015, 'ProPost');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (20000017, 'ProPost + Prevod + Uver');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (72000003, 'ProPost');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (72000104, 'ProPost + Uver + Komfort');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (85000005, 'ProPost');
INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (61009006, 'ProPost + Uver + Komfort + OP');
