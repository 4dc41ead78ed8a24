-- Validation package for the H2 stand-in of the EBS database: the functions are Java aliases.
DROP SCHEMA IF EXISTS XX_RSC_VALIDATION_PKG CASCADE;
CREATE SCHEMA XX_RSC_VALIDATION_PKG;
CREATE ALIAS XX_RSC_VALIDATION_PKG.VALIDATE_SEGMENTS FOR "ebs.EbsStandInFunctions.validateSegments";
