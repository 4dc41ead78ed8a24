-- Stand-in for the Oracle EBS database (H2 2.x in Oracle mode): only the tables the programs read.
-- Run at every connection by the INIT of the environment's DB_URL, e.g.
--   jdbc:h2:mem:ebs;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ebs/ebs.sql'
-- so every statement must be repeatable (CREATE ... IF NOT EXISTS, MERGE ... KEY).

-- EBS release of the instance (the environment check reads RELEASE_NAME).
CREATE TABLE IF NOT EXISTS FND_PRODUCT_GROUPS (
  PRODUCT_GROUP_ID NUMBER PRIMARY KEY,
  PRODUCT_GROUP_NAME VARCHAR2(80),
  RELEASE_NAME VARCHAR2(50) NOT NULL,
  PRODUCT_GROUP_TYPE VARCHAR2(30),
  APPLICATIONS_SYSTEM_NAME VARCHAR2(30)
);
MERGE INTO FND_PRODUCT_GROUPS KEY (PRODUCT_GROUP_ID) VALUES (1, 'Default product group', '12.1.3', 'Standard', 'VIS');
