#!/usr/bin/env python3
"""Replacement of Datacake's pl_full_st.py (outside code, not in the project), run by LoraProvisioner:
pl_full_st.py <authorization> <productId>: sets the product's payload decoder (full with status) and prints the reply."""

import decoder

decoder.upload("full with status", True, True)
